package app.core;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * An activity's delegate: the factory of its layout inflater, and the holder of the state that
 * it is given back when the activity is recreated.
 */
public final class ActivityDelegateImpl extends ActivityDelegate implements LayoutInflater.Factory2 {
    public final Context context;
    /** The state restored on create: null on a fresh start. */
    public Bundle savedState;

    public ActivityDelegateImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.savedState = savedInstanceState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (savedState != null) {
            outState.putAll(savedState);
        }
    }

    /** Leaves each view to the platform's inflater: the app swaps no widgets. */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
