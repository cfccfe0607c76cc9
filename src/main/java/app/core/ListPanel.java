package app.core;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A header above a scrolling list. The header is selected while the list is scrolled away from
 * its top.
 */
public class ListPanel extends LinearLayout {
    public final Binding binding;
    public final View scrollView;

    public ListPanel(Context context, View header, View scrollView) {
        super(context);
        setOrientation(VERTICAL);
        this.binding = new Binding(header);
        this.scrollView = scrollView;
        addView(header);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        scrollView.setOnScrollChangeListener(new ScrollChangeListener(this, new ScrollState()));
    }

    public static final class Binding {
        public final View header;

        public Binding(View header) {
            this.header = header;
        }
    }
}
