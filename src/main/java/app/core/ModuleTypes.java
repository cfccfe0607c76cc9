package app.core;

import java.util.Collections;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

// The names that the compiled module bodies (ActionId.registerFunctions, ActionDispatcher.configure)
// give to Koin's definition API; each holds or calls the real Koin member.

/** A definition: Koin's BeanDefinition of the type, made by provider, kind 1 single or 2 factory. */
class BindingKey {
    final BeanDefinition definition;

    BindingKey(KClass type, Object provider, int kind) {
        definition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), type, null,
                (Function2) provider, Kind.values()[kind - 1], Collections.emptyList());
    }
}

final class ToggleDefinition extends BindingKey {
    ToggleDefinition(KClass type, Object provider, int kind) {
        super(type, provider, kind);
    }
}

/** A single's SingleInstanceFactory, with the definition it was made from. */
class Binding {
    final BindingKey key;
    final SingleInstanceFactory factory;

    Binding(BindingKey key, SingleInstanceFactory factory) {
        this.key = key;
        this.factory = factory;
    }
}

final class ToggleState extends Binding {
    ToggleState(BindingKey key, SingleInstanceFactory factory) {
        super(key, factory);
    }
}

/** A factory definition's FactoryInstanceFactory. */
final class FactoryBinding {
    final FactoryInstanceFactory factory;

    FactoryBinding(BindingKey key) {
        factory = new FactoryInstanceFactory(key.definition);
    }
}

/** Koin's single{}: a SingleInstanceFactory of the definition, indexed under its primary type. */
final class Injector {
    static Binding bind(BindingKey key, Registry registry) {
        SingleInstanceFactory factory = new SingleInstanceFactory(key.definition);
        registry.module.indexPrimaryType(factory);
        return new Binding(key, factory);
    }
}

final class ToggleStates {
    static ToggleState register(ToggleDefinition definition, TileRegistry registry) {
        Binding binding = Injector.bind(definition, registry);
        return new ToggleState(definition, binding.factory);
    }
}

final class ClassReferences {
    static KClass of(Class type) {
        return TypeKeys.of(type);
    }
}

/** Koin's KoinDefinition: a module with the factory just declared in it. */
final class BindingEntry {
    final KoinDefinition definition;

    BindingEntry(Registry registry, Binding binding) {
        definition = new KoinDefinition(registry.module, binding.factory);
    }
}

/** Koin's index key of a type in the root scope. */
final class MappingKeys {
    static String indexKey(KClass type, Object qualifier) {
        return BeanDefinitionKt.indexKey(type, (Qualifier) qualifier, ScopeRegistry.Companion.getRootScopeQualifier());
    }
}

/** Whether the flagged component comes from its shared provider. */
final class FeatureFlags {
    static boolean ENABLED;
}

/** The state that a captured factory keeps: the one of the process. */
final class SharedState {
}

final class SharedStates {
    private static final SharedState CURRENT = new SharedState();

    static SharedState current() {
        return CURRENT;
    }
}
