package app.core;

import android.view.Gravity;
import android.widget.Button;

/**
 * The help sections' calls; the trailing int is Kotlin's default-argument mask.
 */
public final class HelpDialogs {
    private HelpDialogs() {
    }

    /** Adds a subtitle; a centered one stands alone below the groups. */
    public static void addSubtitle$default(HelpSectionBuilder section, CharSequence text, boolean centered, boolean unused, int mask) {
        section.addText(text, 15).setGravity(centered ? Gravity.CENTER_HORIZONTAL : Gravity.START);
    }

    /** Adds a button that runs action with the clicked view. */
    public static void addLinkButton(HelpSectionBuilder section, CharSequence text, CodeHolder action, int mask) {
        Button button = new Button(section.context);
        button.setText(text);
        button.setOnClickListener(action::apply2);
        section.body.addView(button);
    }
}
