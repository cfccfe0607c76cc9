package app.core;

import android.content.Context;

public abstract class RequestFactory {

    /**
     * Each call builds a new Request with the default options.
     */
    public static Request createDefault() {
        return new Request(RequestOptions.DEFAULT);
    }

    /** The request for the item whose title is titleRes. */
    public abstract RequestHolder create(Context context, int titleRes);
}
