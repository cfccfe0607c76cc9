package app.core;

import android.graphics.Color;

import bitpit.launcher.R;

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

    /** Adds a pro feature's toggle: a choice for the setting, checked or not. */
    public static void showToggle(DialogBuilder builder, Object setting, boolean checked) {
        builder.addChoice(setting, String.valueOf(setting), checked);
    }

    /** Adds a link row that runs action when tapped. */
    public static void addLink(DialogBuilder builder, CharSequence url, Object action) {
        android.widget.TextView row = builder.addText(url, 16, Color.rgb(0x15, 0x65, 0xC0));
        row.setOnClickListener(view -> builder.run(action, view));
    }

    /** Shows a progress indicator as the dialog's content. */
    public static void showProgress(DialogBuilder builder) {
        builder.setContent(new DialogTask(3, 1, null));
    }

    /** A row of a dialog: its title and subtitle. */
    public static final class Row extends android.widget.LinearLayout {
        public final android.widget.TextView title;
        public final android.widget.TextView subtitle;

        Row(DialogBuilder builder) {
            super(builder.context);
            setOrientation(VERTICAL);
            title = new android.widget.TextView(builder.context);
            title.setTextSize(16);
            title.setTextColor(Color.BLACK);
            subtitle = new android.widget.TextView(builder.context);
            subtitle.setTextColor(Color.DKGRAY);
            addView(title);
            addView(subtitle);
            setPadding(0, builder.dp(6), 0, builder.dp(6));
        }
    }

    /**
     * Adds a row known by key, with its icon (a Drawable) on the left; a tap runs action with the row.
     * The row whose key is the builder's selected one shows as chosen.
     */
    public static Row addRow(DialogBuilder builder, Object key, CharSequence title, CharSequence subtitle, Object icon,
            Object action, boolean unused1, boolean unused2, int mask) {
        Row row = new Row(builder);
        row.title.setText(title);
        row.subtitle.setText(subtitle);
        row.subtitle.setVisibility(subtitle == null ? android.view.View.GONE : android.view.View.VISIBLE);
        if (icon instanceof android.graphics.drawable.Drawable) {
            android.graphics.drawable.Drawable drawable = (android.graphics.drawable.Drawable) icon;
            drawable.setBounds(0, 0, builder.dp(24), builder.dp(24));
            row.title.setCompoundDrawablesRelative(drawable, null, null, null);
            row.title.setCompoundDrawablePadding(builder.dp(12));
        }
        row.setActivated(key != null && key.equals(builder.selected));
        if (action != null) {
            row.setOnClickListener(view -> builder.run(action, view));
        }
        builder.content.addView(row);
        return row;
    }

    /**
     * Adds a text field with hint and text; OK hands the text to validator, then to success when it
     * answers true, else the field to failure (the dialog stays open then).
     */
    public static void showInput(DialogBuilder builder, CharSequence hint, Object unused1, CharSequence text, int unused2,
            int inputType, boolean unused3, Object unused4, CodeHolder validator, CodeHolder success, CodeHolder failure, int mask) {
        android.widget.EditText field = new android.widget.EditText(builder.context);
        field.setHint(hint);
        field.setText(text);
        field.setInputType(inputType);
        builder.input = field;
        builder.content.addView(field);
        builder.options.autoDismiss = false;
        builder.addButton(builder.context.getText(R.string.button_okay), (CodeHolder) view -> {
            if (Boolean.TRUE.equals(validator.apply2(field.getText()))) {
                success.apply2(field.getText());
                builder.dialog.dismiss();
            } else {
                failure.apply2(field);
            }
            return null;
        }, false);
    }
}
