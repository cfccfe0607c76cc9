/*
 * Click handler bound to one dot of a worm dots indicator that smooth-scrolls the indicator's
 * RecyclerView-backed pager to that dot's page.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class DotClickListener implements View.OnClickListener {
    public final WormDotsIndicator indicator;
    public final int position;

    public DotClickListener(WormDotsIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        WormDotsIndicator indicator = this.indicator;
        // Clicks are ignored entirely while the indicator has dot clicks turned off.
        if (!indicator.getDotsClickable()) {
            return;
        }
        Pager pager = indicator.getPager();
        // A missing pager counts as zero pages, so no scroll happens; both casts expect the pager
        // to be a RecyclerPager.
        int count = pager != null ? ((RecyclerPager) pager).getPageCount() : 0;
        int pos = this.position;
        // Skips positions at or past the page count, for example dot 5 when only 3 pages remain.
        if (pos < count) {
            ((RecyclerPager) indicator.getPager()).recyclerView.smoothScrollToPosition(pos);
        }
    }
}
