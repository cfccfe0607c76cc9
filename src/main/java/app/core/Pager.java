package app.core;

/**
 * A pager that a dots indicator follows.
 */
public interface Pager {
}
