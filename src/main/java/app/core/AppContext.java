package app.core;

import android.content.Context;

/**
 * The application's context as the settings screens hold it.
 */
public final class AppContext extends ContextHolder {
    public AppContext(Context context) {
        super(context.getApplicationContext());
    }
}
