/*
 * A single process-wide Supplier whose get returns the value held by a Provider built from a fresh
 * Config, cast to Service.
 */
package app.core;

import java.util.function.Supplier;

public final class LazyInstance implements Supplier {
    public static final LazyInstance instance = new LazyInstance();
    public final Provider holder;

    public LazyInstance() {
        Config factory = new Config();
        holder = new Provider(factory);
    }

    /**
     * Throws NullPointerException if get yields null, or ClassCastException if the value is not a
     * Service; otherwise it does nothing.
     */
    public static void checkNotNull() {
        ((Service) instance.get()).getClass();
    }

    @Override
    public final Object get() {
        return (Service) this.holder.value;
    }
}
