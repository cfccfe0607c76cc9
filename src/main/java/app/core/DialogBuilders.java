package app.core;

import android.graphics.Color;

/**
 * The builder calls as the dialog lambdas make them. The trailing int is Kotlin's default-argument
 * mask; the defaults are the values that the callers pass in those places (null, false).
 */
public final class DialogBuilders {
    private DialogBuilders() {
    }

    /** Adds a paragraph; small text is a hint's size, selectable text can be selected and copied. */
    public static void setMessage(DialogBuilder builder, CharSequence text, boolean small, boolean selectable, int mask) {
        builder.addText(text, small ? 14 : 16, Color.DKGRAY).setTextIsSelectable(selectable);
    }

    /**
     * Adds the main button. A destructive one shows in red. icon and the two flags after destructive
     * are not shown.
     */
    public static void addButton(DialogBuilder builder, CharSequence text, Object icon, boolean destructive,
            boolean unused1, boolean unused2, Object action, int mask) {
        builder.addButton(text, action, destructive);
    }

    public static void addButton(DialogBuilder builder, CharSequence text, Object action, int mask) {
        builder.addButton(text, action, false);
    }

    public static void setNegativeButton(DialogBuilder builder, CharSequence text, Object action, int mask) {
        builder.addButton(text, action, false);
    }

    public static void addSecondaryButton(DialogBuilder builder, CharSequence text, Object action, int mask) {
        builder.addButton(text, action, false);
    }

    /** Shows an icon above the title; tinted is not shown. */
    public static void addIcon(DialogBuilder builder, int drawableRes, boolean tinted, int mask) {
        builder.addIcon(drawableRes);
    }

    /** Adds a choice known by key; subtitle and icon are not shown. */
    public static void addChoice(DialogBuilder builder, Object key, CharSequence text, CharSequence subtitle,
            Object icon, boolean checked, int mask) {
        builder.addChoice(key, text, checked);
    }

    /** A plain dialog's defaults: a button that dismisses it. */
    public static void applyDefaults(DialogBuilder builder) {
        builder.setDismissAction(null);
    }

    /** Shows a progress indicator as the dialog's content. */
    public static void showProgress(DialogBuilder builder) {
        builder.setContent(new DialogTask(3, 1, null));
    }
}
