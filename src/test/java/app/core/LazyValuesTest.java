/*
 * Checks the lazy holders. Each of the two singleton holders returns one instance of its own on
 * every get, and the state markers are distinct objects. LazyValue builds its instance from three
 * SingleDependency wrappers and caches it.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LazyValuesTest {
    @Test
    public void singletonsHandBackTheSameInstance() {
        assertSame(LazyInstance.instance.get(), LazyInstance.instance.get());
        assertSame(LazySingleton.instance.get(), LazySingleton.instance.get());
        assertNotSame(LazyInstance.instance.get(), LazySingleton.instance.get());
        LazyInstance.checkNotNull();
        assertEquals("<DONE>", LazyState.DONE_STATE.toString());
        assertNotSame(LazyState.NULL_STATE, LazyState.UNINITIALIZED_STATE);
    }

    @Test
    public void lazyValueResolvesItsDependenciesOnce() {
        HostConfig config = new HostConfig();
        HostSource source = new HostSource();
        HostCallbacks callbacks = new HostCallbacks();
        LazyValue value = new LazyValue(new FactorySourceImpl(), new SingleDependency(config),
                new SingleDependency(source), new SingleDependency(callbacks));
        // The built host must carry the exact config, source and callbacks passed in, and a second
        // getValue must return the same object instead of building again.
        BuiltInstance built = (BuiltInstance) value.getValue();
        assertSame(config, built.host.config);
        assertSame(source, built.host.source);
        assertSame(callbacks, built.host.callbacks);
        assertSame(built, value.getValue());
    }
}
