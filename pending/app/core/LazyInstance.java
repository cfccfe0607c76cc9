package app.core;

public final class LazyInstance implements ValueSupplier {
    public static final LazyInstance instance = new LazyInstance();
    public final InstanceProvider holder;

    public LazyInstance() {
        InstanceFactory factory = new InstanceFactory();
        holder = new InstanceProvider(factory);
    }

    public static void checkNotNull() {
        ((ProvidedValue) instance.get()).getClass();
    }

    @Override
    public final Object get() {
        // Returns the holder's current value with no lazy build here.
        return (ProvidedValue) this.holder.value;
    }
}
