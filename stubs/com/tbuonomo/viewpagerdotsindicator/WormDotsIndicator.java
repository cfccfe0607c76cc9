package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.core.DotClickListener;
import app.core.Indicator;
import app.core.Pager;
import app.core.PagerLayout;
import app.core.PagerScrollListener;
import app.core.RecyclerPager;

/**
 * Stand-in for the dots-indicator library's WormDotsIndicator: the library isn't served, and its
 * resources need what Debian's aapt lacks. A row of plain square dots, one a page of the pager it
 * is attached to, the current page's dot selected (dark, the others light); dot clicks go through
 * the project's DotClickListener and pager scrolls through its PagerScrollListener. No worm
 * animation, no attributes.
 */
public class WormDotsIndicator extends LinearLayout implements Indicator {
    private boolean dotsClickable = true;
    private Pager pager;

    public WormDotsIndicator(Context context) {
        super(context);
    }

    public boolean getDotsClickable() {
        return dotsClickable;
    }

    public void setDotsClickable(boolean dotsClickable) {
        this.dotsClickable = dotsClickable;
    }

    public Pager getPager() {
        return pager;
    }

    public void attachTo(RecyclerView recyclerView) {
        RecyclerPager recyclerPager = new RecyclerPager(recyclerView, new PagerLayout());
        pager = recyclerPager;
        removeAllViews();
        for (int i = 0; i < recyclerPager.getPageCount(); i++) {
            addDot(i);
        }
        recyclerView.addOnScrollListener(new PagerScrollListener(recyclerPager, this));
        setCurrentPosition(0);
    }

    private void addDot(int index) {
        View dot = new View(getContext());
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_selected}, new ColorDrawable(0xFF303030));
        states.addState(new int[0], new ColorDrawable(0xFFC0C0C0));
        dot.setBackground(states);
        dot.setOnClickListener(new DotClickListener(this, index));
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(size / 2, 0, size / 2, 0);
        addView(dot, params);
    }

    @Override
    public void setCurrentPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
