package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The help dialog: its four sections (feature requests, how-to, pro help, bug reports), each with
 * suggestions that open a help page and log which suggestion group was used.
 */
public final class HelpDialogListener {
    public final Activity activity;
    /** Where the dialog's analytics events go. */
    public final Analytics source;

    public HelpDialogListener(Activity activity, Analytics source) {
        this.activity = activity;
        this.source = source;
    }

    /** Adds a suggestion row; tapping it logs tag and opens url. description may be null. */
    public void addSuggestion(HelpSectionBuilder section, CharSequence title, CharSequence description, int iconRes, String url, String tag) {
        LinearLayout row = new LinearLayout(section.context);
        ImageView icon = new ImageView(section.context);
        icon.setImageResource(iconRes);
        row.addView(icon);
        TextView text = new TextView(section.context);
        text.setText(description == null ? title : title + "\n" + description);
        text.setTextColor(Color.BLACK);
        row.addView(text);
        row.setOnClickListener(v -> {
            Analytics.logEvent(source, tag);
            IntentLauncher.startActivity(section.activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null);
        });
        section.body.addView(row);
    }

    /** Shows the help dialog with its sections in order. */
    public Dialog show() {
        DialogBuilder dialog = new DialogBuilder(activity);
        for (int index = 0; index < 4; index++) {
            HelpSectionBuilder section = new HelpSectionBuilder(activity);
            new HelpDialogSections(this, index).apply2(section);
            dialog.setContent(section.build());
        }
        return dialog.show();
    }
}
