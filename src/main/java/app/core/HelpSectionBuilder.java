package app.core;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One section of the help dialog: a header with icon and title that opens and closes the section,
 * and the rows, subtitles and buttons added to its body.
 */
public final class HelpSectionBuilder extends ActivityProvider {
    public boolean showHeader;
    public boolean collapsed;
    public boolean showDivider;
    public int iconRes;
    public CharSequence title;
    public final LinearLayout view;
    public final LinearLayout body;

    public HelpSectionBuilder(Activity activity) {
        super(activity);
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void addDivider() {
        View divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        body.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
    }

    /** Adds a button with a second line of text under its label. */
    public void addButton(CharSequence text, CharSequence subtext, CodeHolder action) {
        Button button = new Button(context);
        button.setAllCaps(false);
        button.setText(text + "\n" + subtext);
        button.setOnClickListener(action::apply2);
        body.addView(button);
    }

    TextView addText(CharSequence text, float size) {
        TextView line = new TextView(context);
        line.setText(text);
        line.setTextSize(size);
        line.setTextColor(Color.DKGRAY);
        body.addView(line);
        return line;
    }

    /** Puts the header above the body as the fields say, and returns the section's view. */
    public LinearLayout build() {
        if (showHeader) {
            LinearLayout header = new LinearLayout(context);
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            header.addView(icon);
            TextView label = new TextView(context);
            label.setText(title);
            label.setTextSize(18);
            label.setTextColor(Color.BLACK);
            header.addView(label);
            header.setOnClickListener(v -> body.setVisibility(body.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
            view.addView(header);
        }
        body.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        view.addView(body);
        if (showDivider) {
            View divider = new View(context);
            divider.setBackgroundColor(Color.GRAY);
            view.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        }
        return view;
    }
}
