package app.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView used as a pager for a dots indicator: its adapter's items are the pages, and the
 * layout finds the page it shows.
 */
public final class RecyclerPager implements Pager {
    public final RecyclerView recyclerView;
    public final PagerLayout layout;

    public RecyclerPager(RecyclerView recyclerView, PagerLayout layout) {
        this.recyclerView = recyclerView;
        this.layout = layout;
    }

    public int getPageCount() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter != null ? adapter.getItemCount() : 0;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
