package app.core;

/**
 * Builds a Flow from an upstream producer, a scheduler and options.
 */
public interface FlowFactory {
    abstract Flow createFlow(final Producer upstream, final ExecutionContext scheduler, final FlowOptions options);
}
