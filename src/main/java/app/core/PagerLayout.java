package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds the page that a paging RecyclerView shows most: the child whose centre is nearest the
 * view's centre.
 */
public class PagerLayout {

    public View findSnapView(RecyclerView recyclerView) {
        int center = recyclerView.getScrollX() + recyclerView.getWidth() / 2;
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - center);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = child;
            }
        }
        return nearest;
    }
}
