package app.core;

/**
 * Shows which page of a pager is the current one.
 */
public interface Indicator {

    void setCurrentPosition(int position);
}
