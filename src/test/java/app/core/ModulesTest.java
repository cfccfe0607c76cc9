/*
 * Checks the Koin setup: the global Koin, started with the application, resolves types from both
 * modules, and singles and factories behave as they are declared. Modules built directly show
 * which definitions are created at start and which provider the feature flag picks for
 * FlaggedComponent. Keys go through TypeKeys and MappingKeys to reach Koin's instance registry and
 * a module's mappings.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import bitpit.launcher.savesystem.Database;
import bitpit.launcher.theming.ThemingComponent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.module.Module;
import org.robolectric.RobolectricTestRunner;

/** The two modules as LauncherApplication starts them in Koin. */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    /**
     * Resolves by class key with no qualifier and no parameters.
     */
    private static Object get(Koin koin, Class type) {
        return koin.get(TypeKeys.of(type), null, null);
    }

    @Test
    public void startedKoinResolvesBothModules() {
        // Uses the Koin the application started; GlobalContext.get() fails if none has been
        // started.
        Koin koin = GlobalContext.INSTANCE.get();
        // the Eta option's single was made at start, a plain single is not made before it is asked for
        assertTrue(created(koin, IndexedComponent11.class));
        assertFalse(created(koin, IndexedComponent12.class));
        assertTrue(get(koin, PartFiveDependency14.class) instanceof PartFiveDependency14);
        assertTrue(get(koin, OriginComponent3.class) instanceof OriginComponent3);
        assertTrue(get(koin, SharedPreferences.class) instanceof SharedPreferences);
        assertTrue(get(koin, PackageManager.class) instanceof PackageManager);
        assertTrue(get(koin, Database.class) instanceof Database);
        assertTrue(get(koin, ThemingComponent.class) instanceof ThemingComponent);
        // Each pair resolves to one object, so a single definition serves both types.
        assertSame(get(koin, IndexedComponent17.class), get(koin, KappaComponent.class));
        assertSame(get(koin, InstanceComponent0.class), get(koin, SecondaryComponent.class));
        assertTrue(get(koin, DefinitionOptionType5.class) instanceof ServiceComponent14);
        assertTrue(get(koin, FlaggedComponent.class) instanceof FlaggedComponent);
        // a factory gives a new object each time, a single the same one
        assertTrue(get(koin, CapturedComponent.class) != get(koin, CapturedComponent.class));
        assertSame(get(koin, FactoryComponent10.class), get(koin, FactoryComponent10.class));
    }

    /**
     * Looks up the factory under the type's key with no qualifier. isCreated tells whether a
     * single has built its instance yet. A type that was never registered gives a null factory and
     * throws here.
     */
    private static boolean created(Koin koin, Class type) {
        InstanceFactory factory = koin.getInstanceRegistry().getInstances().get(MappingKeys.indexKey(TypeKeys.of(type), null));
        return factory.isCreated(null);
    }

    private static InstanceFactory declared(Module module, Class type) {
        return module.getMappings().get(MappingKeys.indexKey(TypeKeys.of(type), null));
    }

    @Test
    public void eagerDefinitionsAndTheFlaggedBranch() {
        Module module = new Module();
        // Applying the definitions to a new module lets the test read the declarations without
        // starting Koin.
        ActionDispatcher.VALUE_19.apply2(new Registry(module));
        // only the Eta option asks for creation at start
        assertEquals(1, module.getEagerInstances().size());
        assertSame(declared(module, IndexedComponent11.class), module.getEagerInstances().iterator().next());
        assertTrue(declared(module, FlaggedComponent.class).getBeanDefinition().getDefinition() instanceof ComponentProvider);

        // Module(true) marks every definition in it as created at start, so all 147 in this set
        // count as eager.
        Module eager = new Module(true);
        ActionId.action8.apply2(new TileRegistry(eager));
        assertEquals(147, eager.getEagerInstances().size());

        // ENABLED is a shared static, so finally puts it back and later tests see the default
        // branch.
        FeatureFlags.ENABLED = true;
        try {
            Module flagged = new Module();
            ActionDispatcher.VALUE_19.apply2(new Registry(flagged));
            assertTrue(declared(flagged, FlaggedComponent.class).getBeanDefinition().getDefinition() instanceof SharedProvider);
        } finally {
            FeatureFlags.ENABLED = false;
        }
    }
}
