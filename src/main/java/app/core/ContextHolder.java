package app.core;

import android.content.Context;

/**
 * Holds the context that its owner works in.
 */
public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
