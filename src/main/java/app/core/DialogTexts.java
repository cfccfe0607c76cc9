package app.core;

import android.content.Context;

public final class DialogTexts {
    private DialogTexts() {
    }

    /** Sets the builder's title from titleRes and returns the message text of messageRes. */
    public static CharSequence titledMessage(Context context, int titleRes, DialogBuilder builder, int messageRes) {
        builder.setTitle(context.getText(titleRes));
        return context.getText(messageRes);
    }
}
