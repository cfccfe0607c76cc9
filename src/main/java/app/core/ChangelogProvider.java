package app.core;

/**
 * Supplies the changelog that the advanced screen's changelog item shows.
 */
public class ChangelogProvider {
}
