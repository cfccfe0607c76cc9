/*
 * Supplier whose shared instance builds a Provider from a new Config once, at class
 * initialization, and returns the provider's value cast to Service.
 */
package app.core;

import java.util.function.Supplier;

public final class LazySingleton implements Supplier {
    public static final LazySingleton instance = new LazySingleton();
    public final Provider provider;

    public LazySingleton() {
        Config config = new Config();
        this.provider = new Provider(config);
    }

    @Override
    public final Object get() {
        // Throws ClassCastException if the provider's value is not a Service; a null value passes
        // through.
        return (Service) this.provider.value;
    }
}
