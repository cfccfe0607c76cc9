/*
 * Marks a ListPanel's header selected while its scroll view is scrolled away from the top and
 * deselects it at the top.
 */
package app.core;

import android.view.View;

public final class ScrollChangeListener implements View.OnScrollChangeListener {

    public final ListPanel owner;

    public final ScrollState state;

    public ScrollChangeListener(ListPanel owner, ScrollState state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        View header = this.owner.binding.header;
        boolean z = false;
        // the first callback only marks the state, later ones follow the scroll position
        if (this.state.initialized) {
            // canScrollVertically(-1) is true only when content lies above the visible area.
            z = this.owner.scrollView.canScrollVertically(-1);
        } else {
            this.state.initialized = true;
        }
        // On the first callback z stays false, so the header starts deselected.
        header.setSelected(z);
    }
}
