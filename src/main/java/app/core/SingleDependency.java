package app.core;

/**
 * A dependency that always resolves to the one instance it holds.
 */
public final class SingleDependency implements Dependency {
    public final Object instance;

    public SingleDependency(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object resolve() {
        return instance;
    }
}
