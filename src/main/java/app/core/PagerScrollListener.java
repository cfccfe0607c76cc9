/*
 * Scroll callback that keeps an indicator in step with a RecyclerView pager. On every scroll it
 * asks the pager's snap layout for the currently snapped child and passes that child's adapter
 * position to the indicator.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PagerScrollListener extends ScrollListener {
    public final RecyclerPager host;
    public final Indicator indicator;

    public PagerScrollListener(RecyclerPager host, Indicator indicator) {
        this.host = host;
        this.indicator = indicator;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerPager host = this.host;
        // Uses the host's RecyclerView rather than the callback's recyclerView argument, and
        // ignores dx and dy.
        View view = ((PagerLayout) host.layout).findSnapView(host.getRecyclerView());
        if (view == null) {
            // With no snapped view, for example when the list has no children, the indicator keeps
            // its previous position.
            return;
        }
        int position = host.getRecyclerView().getChildAdapterPosition(view);
        indicator.setCurrentPosition(position);
    }
}
