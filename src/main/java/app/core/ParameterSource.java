package app.core;

/**
 * Creates the parameters that a build takes.
 */
public interface ParameterSource {
    Object create();
}
