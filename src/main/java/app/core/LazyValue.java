/*
 * Keeps the built instance in cached after the first getValue. Until then each call resolves three
 * dependencies and builds a new instance from them and a fresh parameter object.
 */
package app.core;

/** Builds the value on first access and caches it. */
public final class LazyValue implements LazyRef {
    public final FactorySource factory;
    public final Dependency initializer;
    public final Dependency dependency;
    public final Dependency lookup;
    public BuiltInstance cached;

    public LazyValue(FactorySourceImpl factorySource, SingleDependency initializerDependency, SingleDependency sourceDependency, SingleDependency lookupDependency) {
        this.factory = factorySource;
        this.initializer = initializerDependency;
        this.dependency = sourceDependency;
        this.lookup = lookupDependency;
    }

    @Override
    public final Object getValue() {
        BuiltInstance builtInstance = this.cached;
        // Resolves dependency, then initializer, then lookup, and only on a miss; once cached
        // holds a value, none are resolved again. A null result from build leaves the cache empty,
        // so the next call rebuilds.
        if (builtInstance == null) {
            HostSource hostSource = (HostSource) this.dependency.resolve();
            HostConfig hostConfig = (HostConfig) this.initializer.resolve();
            // The factory's create result is passed to build after the PagerHost is constructed;
            // factory must be a ParameterSource or the cast throws.
            builtInstance = new PagerHost(hostConfig, hostSource, (HostCallbacks) this.lookup.resolve(), 26).build(((ParameterSource) this.factory).create());
            this.cached = builtInstance;
        }
        return builtInstance;
    }
}
