/*
 * Contract for building a Flow from an upstream Producer, coroutine context and options.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.Flow;

public interface FlowFactory {
    abstract Flow createFlow(final Producer upstream, final CoroutineContext scheduler, final FlowOptions options);
}
