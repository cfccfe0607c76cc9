package app.core;

/**
 * Resolves one dependency of a graph.
 */
public interface Dependency {
    Object resolve();
}
