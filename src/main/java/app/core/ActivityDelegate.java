package app.core;

import android.os.Bundle;

/**
 * Does an activity's shared start-up work for it.
 */
public abstract class ActivityDelegate {

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onSaveInstanceState(Bundle outState);
}
