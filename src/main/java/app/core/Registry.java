package app.core;

import java.util.Map;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.module.Module;

/**
 * The module body's name for Koin's Module: isBound is the module's createdAtStart, add prepares a
 * single for creation at start, addModule indexes a factory, and mappings is the module's index.
 */
public class Registry {
    public final Module module;
    public final Map<String, InstanceFactory<?>> mappings;

    public Registry(Module module) {
        this.module = module;
        this.mappings = module.getMappings();
    }

    public boolean isBound() {
        return module.get_createdAtStart();
    }

    public void add(Binding binding) {
        module.prepareForCreationAtStart(binding.factory);
    }

    public void addModule(FactoryBinding binding) {
        module.indexPrimaryType(binding.factory);
    }
}
