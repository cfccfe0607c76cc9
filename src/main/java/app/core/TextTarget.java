package app.core;

import android.widget.TextView;

/**
 * Shows the text selected now in its view; refresh puts a new selection on screen.
 */
public class TextTarget {
    public final TextView view;
    public CharSequence selectedText;

    public TextTarget(TextView view) {
        this.view = view;
    }

    public void refresh() {
        view.setText(selectedText);
    }
}
