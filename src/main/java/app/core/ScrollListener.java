package app.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told of each scroll of a RecyclerView.
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {
}
