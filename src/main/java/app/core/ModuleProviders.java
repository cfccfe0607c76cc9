/*
 * Supplies the lambdas that Koin definitions call to make their objects, and the option lambdas
 * that extend a definition. Each maker is a ComponentMaker constant holding an index and a class
 * name. Its invoke either returns a platform or library object for a few fixed indices or, by
 * default, loads "app.core." plus that name and calls the class's no-argument constructor.
 * TypeOption constants do not make anything: given a BeanDefinition, each adds one more type key
 * to its secondary types. A failed class lookup or construction surfaces as IllegalStateException
 * when a definition or option runs, not when its constant is created.
 */
package app.core;

import android.content.Context;
import android.preference.PreferenceManager;
import bitpit.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import org.koin.core.scope.Scope;

// The definitions' lambdas, (Scope, ParametersHolder) -> instance, as the module bodies name them:
// each makes the component of its index.

abstract class ComponentMaker extends BaseEnum implements Function2<Object, Object, Object> {
    /**
     * The position in the maker's series; the subclasses that override invoke switch on it.
     */
    final int index;
    /** The simple name of the class that this definition makes. */
    final String typeName;

    /**
     * The constructor does no lookup, so a wrong typeName only shows up when invoke runs.
     */
    ComponentMaker(int index, String typeName) {
        // 2 matches the two arguments of Function2.invoke; TypeOption passes 1 for its
        // one-argument apply2.
        super(2);
        this.index = index;
        this.typeName = typeName;
    }

    /**
     * Ignores scope and parameters and builds a fresh object on each call. For example,
     * DefinitionsPartTwo.definition7 loads app.core.PartTwoDependency7 and calls its implicit
     * constructor; a missing class, a constructor that needs parameters, or one that throws all
     * arrive here as ReflectiveOperationException.
     */
    @Override
    public Object invoke(Object scope, Object parameters) {
        try {
            return Class.forName("app.core." + typeName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // The exception is wrapped in an unchecked one, with its cause, because
            // Function2.invoke declares no checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Asks the Koin scope for the object held under Context's type key, with no qualifier and no
     * parameters, and casts it. The makers that need Android services go through this.
     */
    static Context androidContext(Object scope) {
        // If the object under that key is not a Context, the cast throws ClassCastException.
        return (Context) ((Scope) scope).get(TypeKeys.of(Context.class), null, null);
    }
}

/** Index 0 makes the PackageManager, 8 the Database, 29 the SharedPreferences. */
final class OriginEnum extends ComponentMaker {
    /**
     * One shared, stateless constant per index; VALUE_n builds OriginComponentn, except for the
     * three indices that invoke handles itself.
     */
    static final OriginEnum VALUE_0 = new OriginEnum(0);
    static final OriginEnum VALUE_1 = new OriginEnum(1);
    static final OriginEnum VALUE_2 = new OriginEnum(2);
    static final OriginEnum VALUE_3 = new OriginEnum(3);
    static final OriginEnum VALUE_4 = new OriginEnum(4);
    static final OriginEnum VALUE_5 = new OriginEnum(5);
    static final OriginEnum VALUE_6 = new OriginEnum(6);
    static final OriginEnum VALUE_7 = new OriginEnum(7);
    /**
     * VALUE_8 builds a Database in invoke instead of loading a class by name.
     */
    static final OriginEnum VALUE_8 = new OriginEnum(8);
    static final OriginEnum VALUE_9 = new OriginEnum(9);
    static final OriginEnum VALUE_10 = new OriginEnum(10);
    static final OriginEnum VALUE_11 = new OriginEnum(11);
    static final OriginEnum VALUE_12 = new OriginEnum(12);
    static final OriginEnum VALUE_13 = new OriginEnum(13);
    static final OriginEnum VALUE_14 = new OriginEnum(14);
    static final OriginEnum VALUE_15 = new OriginEnum(15);
    static final OriginEnum VALUE_16 = new OriginEnum(16);
    static final OriginEnum VALUE_17 = new OriginEnum(17);
    static final OriginEnum VALUE_18 = new OriginEnum(18);
    static final OriginEnum VALUE_19 = new OriginEnum(19);
    static final OriginEnum VALUE_20 = new OriginEnum(20);
    static final OriginEnum VALUE_21 = new OriginEnum(21);
    static final OriginEnum VALUE_22 = new OriginEnum(22);
    static final OriginEnum VALUE_23 = new OriginEnum(23);
    static final OriginEnum VALUE_24 = new OriginEnum(24);
    static final OriginEnum VALUE_25 = new OriginEnum(25);
    static final OriginEnum VALUE_26 = new OriginEnum(26);
    static final OriginEnum VALUE_27 = new OriginEnum(27);
    static final OriginEnum VALUE_28 = new OriginEnum(28);
    /**
     * No OriginComponent29 stands behind VALUE_29; invoke returns SharedPreferences for it.
     */
    static final OriginEnum VALUE_29 = new OriginEnum(29);

    /**
     * The name is built for every index, even 0, 8 and 29, although invoke never uses reflection
     * for them.
     */
    OriginEnum(int index) {
        super(index, "OriginComponent" + index);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Only these three indices use the scope's context; every other index falls through to
        // ComponentMaker's reflective path.
        switch (index) {
            case 0:
                return androidContext(scope).getPackageManager();
            case 8:
                // Every call that reaches this line makes a new Database around the scope's
                // context.
                return new Database(androidContext(scope));
            case 29:
                // Returns the context's default SharedPreferences file, as PreferenceManager
                // chooses it.
                return PreferenceManager.getDefaultSharedPreferences(androidContext(scope));
            default:
                // For example, VALUE_5 ends here and loads app.core.OriginComponent5.
                return super.invoke(scope, parameters);
        }
    }
}

/** Index 3 makes the flagged component. */
final class SharedProvider extends ComponentMaker {
    /**
     * Six constants, indices 0 to 5; only VALUE_3 departs from the SharedComponent naming.
     */
    static final SharedProvider VALUE_0 = new SharedProvider(0);
    static final SharedProvider VALUE_1 = new SharedProvider(1);
    static final SharedProvider VALUE_2 = new SharedProvider(2);
    /**
     * VALUE_3 builds FlaggedComponent, the same class that ComponentProvider builds for index 11.
     */
    static final SharedProvider VALUE_3 = new SharedProvider(3);
    static final SharedProvider VALUE_4 = new SharedProvider(4);
    static final SharedProvider VALUE_5 = new SharedProvider(5);

    SharedProvider(int index) {
        // Index 3 maps to FlaggedComponent, while any other index n maps to SharedComponentn, so 4
        // builds SharedComponent4. All six constants keep the inherited reflective invoke.
        super(index, index == 3 ? "FlaggedComponent" : "SharedComponent" + index);
    }
}

/** Index 7 makes the Play Store component, 29 the theming component. */
final class IndexedProvider extends ComponentMaker {
    /**
     * Only the index decides what is built; the class name is IndexedComponent plus the index.
     */
    IndexedProvider(int index, byte flags) {
        super(index, "IndexedComponent" + index);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Index 7 skips reflection and returns a new PlayStoreComponent from the launcher's
        // play_store package.
        if (index == 7) {
            return new bitpit.launcher.play_store.PlayStoreComponent();
        }
        // Index 29 likewise returns a new ThemingComponent.
        if (index == 29) {
            return new bitpit.launcher.theming.ThemingComponent();
        }
        // Any other index loads IndexedComponent plus that index; for example, 12 gives
        // IndexedComponent12.
        return super.invoke(scope, parameters);
    }
}

/** Index 11 makes the flagged component. */
final class ComponentProvider extends ComponentMaker {
    /**
     * Index 11 loads FlaggedComponent; any other index n loads ProvidedComponentn.
     */
    ComponentProvider(int index) {
        super(index, index == 11 ? "FlaggedComponent" : "ProvidedComponent" + index);
    }
}

/**
 * A plain reflective maker: index n builds ServiceComponentn, and no index is treated differently.
 */
final class ServiceProvider extends ComponentMaker {
    ServiceProvider(int index) {
        super(index, "ServiceComponent" + index);
    }
}

/**
 * The same pattern for FactoryComponent: index n builds FactoryComponentn through reflection.
 */
final class FactoryProvider extends ComponentMaker {
    FactoryProvider(int index) {
        super(index, "FactoryComponent" + index);
    }
}

final class InstanceProvider extends ComponentMaker {
    /**
     * Index n builds InstanceComponentn through the reflective default.
     */
    InstanceProvider(int index, byte flags) {
        super(index, "InstanceComponent" + index);
    }
}

/** A factory's lambda, given the shared state of the process. */
final class CapturingProvider extends ComponentMaker {
    /**
     * Every CapturingProvider builds CapturedComponent, whatever index it is given, through the
     * reflective default.
     */
    CapturingProvider(int index, SharedState state) {
        super(index, "CapturedComponent");
    }
}

final class DefinitionsPartOne extends ComponentMaker {
    /**
     * Thirty constants, definition0 to definition29, each making the PartOneDependency with the
     * same number.
     */
    static final DefinitionsPartOne definition0 = new DefinitionsPartOne(0);
    static final DefinitionsPartOne definition1 = new DefinitionsPartOne(1);
    static final DefinitionsPartOne definition2 = new DefinitionsPartOne(2);
    static final DefinitionsPartOne definition3 = new DefinitionsPartOne(3);
    static final DefinitionsPartOne definition4 = new DefinitionsPartOne(4);
    static final DefinitionsPartOne definition5 = new DefinitionsPartOne(5);
    static final DefinitionsPartOne definition6 = new DefinitionsPartOne(6);
    static final DefinitionsPartOne definition7 = new DefinitionsPartOne(7);
    static final DefinitionsPartOne definition8 = new DefinitionsPartOne(8);
    static final DefinitionsPartOne definition9 = new DefinitionsPartOne(9);
    static final DefinitionsPartOne definition10 = new DefinitionsPartOne(10);
    static final DefinitionsPartOne definition11 = new DefinitionsPartOne(11);
    static final DefinitionsPartOne definition12 = new DefinitionsPartOne(12);
    static final DefinitionsPartOne definition13 = new DefinitionsPartOne(13);
    static final DefinitionsPartOne definition14 = new DefinitionsPartOne(14);
    static final DefinitionsPartOne definition15 = new DefinitionsPartOne(15);
    static final DefinitionsPartOne definition16 = new DefinitionsPartOne(16);
    static final DefinitionsPartOne definition17 = new DefinitionsPartOne(17);
    static final DefinitionsPartOne definition18 = new DefinitionsPartOne(18);
    static final DefinitionsPartOne definition19 = new DefinitionsPartOne(19);
    static final DefinitionsPartOne definition20 = new DefinitionsPartOne(20);
    static final DefinitionsPartOne definition21 = new DefinitionsPartOne(21);
    static final DefinitionsPartOne definition22 = new DefinitionsPartOne(22);
    static final DefinitionsPartOne definition23 = new DefinitionsPartOne(23);
    static final DefinitionsPartOne definition24 = new DefinitionsPartOne(24);
    static final DefinitionsPartOne definition25 = new DefinitionsPartOne(25);
    static final DefinitionsPartOne definition26 = new DefinitionsPartOne(26);
    static final DefinitionsPartOne definition27 = new DefinitionsPartOne(27);
    static final DefinitionsPartOne definition28 = new DefinitionsPartOne(28);
    static final DefinitionsPartOne definition29 = new DefinitionsPartOne(29);

    /**
     * This class does not override invoke, so each constant always goes through reflection.
     */
    DefinitionsPartOne(int index) {
        super(index, "PartOneDependency" + index);
    }
}

final class DefinitionsPartTwo extends ComponentMaker {
    /**
     * The same one-to-one scheme, for PartTwoDependency0 to 29.
     */
    static final DefinitionsPartTwo definition0 = new DefinitionsPartTwo(0);
    static final DefinitionsPartTwo definition1 = new DefinitionsPartTwo(1);
    static final DefinitionsPartTwo definition2 = new DefinitionsPartTwo(2);
    static final DefinitionsPartTwo definition3 = new DefinitionsPartTwo(3);
    static final DefinitionsPartTwo definition4 = new DefinitionsPartTwo(4);
    static final DefinitionsPartTwo definition5 = new DefinitionsPartTwo(5);
    static final DefinitionsPartTwo definition6 = new DefinitionsPartTwo(6);
    static final DefinitionsPartTwo definition7 = new DefinitionsPartTwo(7);
    static final DefinitionsPartTwo definition8 = new DefinitionsPartTwo(8);
    static final DefinitionsPartTwo definition9 = new DefinitionsPartTwo(9);
    static final DefinitionsPartTwo definition10 = new DefinitionsPartTwo(10);
    static final DefinitionsPartTwo definition11 = new DefinitionsPartTwo(11);
    static final DefinitionsPartTwo definition12 = new DefinitionsPartTwo(12);
    static final DefinitionsPartTwo definition13 = new DefinitionsPartTwo(13);
    static final DefinitionsPartTwo definition14 = new DefinitionsPartTwo(14);
    static final DefinitionsPartTwo definition15 = new DefinitionsPartTwo(15);
    static final DefinitionsPartTwo definition16 = new DefinitionsPartTwo(16);
    static final DefinitionsPartTwo definition17 = new DefinitionsPartTwo(17);
    static final DefinitionsPartTwo definition18 = new DefinitionsPartTwo(18);
    static final DefinitionsPartTwo definition19 = new DefinitionsPartTwo(19);
    static final DefinitionsPartTwo definition20 = new DefinitionsPartTwo(20);
    static final DefinitionsPartTwo definition21 = new DefinitionsPartTwo(21);
    static final DefinitionsPartTwo definition22 = new DefinitionsPartTwo(22);
    static final DefinitionsPartTwo definition23 = new DefinitionsPartTwo(23);
    static final DefinitionsPartTwo definition24 = new DefinitionsPartTwo(24);
    static final DefinitionsPartTwo definition25 = new DefinitionsPartTwo(25);
    static final DefinitionsPartTwo definition26 = new DefinitionsPartTwo(26);
    static final DefinitionsPartTwo definition27 = new DefinitionsPartTwo(27);
    static final DefinitionsPartTwo definition28 = new DefinitionsPartTwo(28);
    static final DefinitionsPartTwo definition29 = new DefinitionsPartTwo(29);

    DefinitionsPartTwo(int index) {
        super(index, "PartTwoDependency" + index);
    }
}

final class DefinitionsPartThree extends ComponentMaker {
    /**
     * The same scheme for PartThreeDependency; a field's number and the index it passes must
     * agree, or the field's name will not match what it builds.
     */
    static final DefinitionsPartThree definition0 = new DefinitionsPartThree(0);
    static final DefinitionsPartThree definition1 = new DefinitionsPartThree(1);
    static final DefinitionsPartThree definition2 = new DefinitionsPartThree(2);
    static final DefinitionsPartThree definition3 = new DefinitionsPartThree(3);
    static final DefinitionsPartThree definition4 = new DefinitionsPartThree(4);
    static final DefinitionsPartThree definition5 = new DefinitionsPartThree(5);
    static final DefinitionsPartThree definition6 = new DefinitionsPartThree(6);
    static final DefinitionsPartThree definition7 = new DefinitionsPartThree(7);
    static final DefinitionsPartThree definition8 = new DefinitionsPartThree(8);
    static final DefinitionsPartThree definition9 = new DefinitionsPartThree(9);
    static final DefinitionsPartThree definition10 = new DefinitionsPartThree(10);
    static final DefinitionsPartThree definition11 = new DefinitionsPartThree(11);
    static final DefinitionsPartThree definition12 = new DefinitionsPartThree(12);
    static final DefinitionsPartThree definition13 = new DefinitionsPartThree(13);
    static final DefinitionsPartThree definition14 = new DefinitionsPartThree(14);
    static final DefinitionsPartThree definition15 = new DefinitionsPartThree(15);
    static final DefinitionsPartThree definition16 = new DefinitionsPartThree(16);
    static final DefinitionsPartThree definition17 = new DefinitionsPartThree(17);
    static final DefinitionsPartThree definition18 = new DefinitionsPartThree(18);
    static final DefinitionsPartThree definition19 = new DefinitionsPartThree(19);
    static final DefinitionsPartThree definition20 = new DefinitionsPartThree(20);
    static final DefinitionsPartThree definition21 = new DefinitionsPartThree(21);
    static final DefinitionsPartThree definition22 = new DefinitionsPartThree(22);
    static final DefinitionsPartThree definition23 = new DefinitionsPartThree(23);
    static final DefinitionsPartThree definition24 = new DefinitionsPartThree(24);
    static final DefinitionsPartThree definition25 = new DefinitionsPartThree(25);
    static final DefinitionsPartThree definition26 = new DefinitionsPartThree(26);
    static final DefinitionsPartThree definition27 = new DefinitionsPartThree(27);
    static final DefinitionsPartThree definition28 = new DefinitionsPartThree(28);
    static final DefinitionsPartThree definition29 = new DefinitionsPartThree(29);

    DefinitionsPartThree(int index) {
        super(index, "PartThreeDependency" + index);
    }
}

final class DefinitionsPartFour extends ComponentMaker {
    /**
     * Only eleven constants, definition0 to definition10.
     */
    static final DefinitionsPartFour definition0 = new DefinitionsPartFour(0);
    static final DefinitionsPartFour definition1 = new DefinitionsPartFour(1);
    static final DefinitionsPartFour definition2 = new DefinitionsPartFour(2);
    static final DefinitionsPartFour definition3 = new DefinitionsPartFour(3);
    static final DefinitionsPartFour definition4 = new DefinitionsPartFour(4);
    static final DefinitionsPartFour definition5 = new DefinitionsPartFour(5);
    static final DefinitionsPartFour definition6 = new DefinitionsPartFour(6);
    static final DefinitionsPartFour definition7 = new DefinitionsPartFour(7);
    static final DefinitionsPartFour definition8 = new DefinitionsPartFour(8);
    static final DefinitionsPartFour definition9 = new DefinitionsPartFour(9);
    static final DefinitionsPartFour definition10 = new DefinitionsPartFour(10);

    DefinitionsPartFour(int index) {
        super(index, "PartFourDependency" + index);
    }
}

final class DefinitionsPartFive extends ComponentMaker {
    /**
     * Numbering starts at 14: definition14 builds PartFiveDependency14, and there are sixteen
     * constants up to 29.
     */
    static final DefinitionsPartFive definition14 = new DefinitionsPartFive(14);
    static final DefinitionsPartFive definition15 = new DefinitionsPartFive(15);
    static final DefinitionsPartFive definition16 = new DefinitionsPartFive(16);
    static final DefinitionsPartFive definition17 = new DefinitionsPartFive(17);
    static final DefinitionsPartFive definition18 = new DefinitionsPartFive(18);
    static final DefinitionsPartFive definition19 = new DefinitionsPartFive(19);
    static final DefinitionsPartFive definition20 = new DefinitionsPartFive(20);
    static final DefinitionsPartFive definition21 = new DefinitionsPartFive(21);
    static final DefinitionsPartFive definition22 = new DefinitionsPartFive(22);
    static final DefinitionsPartFive definition23 = new DefinitionsPartFive(23);
    static final DefinitionsPartFive definition24 = new DefinitionsPartFive(24);
    static final DefinitionsPartFive definition25 = new DefinitionsPartFive(25);
    static final DefinitionsPartFive definition26 = new DefinitionsPartFive(26);
    static final DefinitionsPartFive definition27 = new DefinitionsPartFive(27);
    static final DefinitionsPartFive definition28 = new DefinitionsPartFive(28);
    static final DefinitionsPartFive definition29 = new DefinitionsPartFive(29);

    DefinitionsPartFive(int index) {
        super(index, "PartFiveDependency" + index);
    }
}

final class DefinitionsPartSix extends ComponentMaker {
    /**
     * Makers for PartSixDependency, indices 0 to 29.
     */
    static final DefinitionsPartSix definition0 = new DefinitionsPartSix(0);
    static final DefinitionsPartSix definition1 = new DefinitionsPartSix(1);
    static final DefinitionsPartSix definition2 = new DefinitionsPartSix(2);
    static final DefinitionsPartSix definition3 = new DefinitionsPartSix(3);
    static final DefinitionsPartSix definition4 = new DefinitionsPartSix(4);
    static final DefinitionsPartSix definition5 = new DefinitionsPartSix(5);
    static final DefinitionsPartSix definition6 = new DefinitionsPartSix(6);
    static final DefinitionsPartSix definition7 = new DefinitionsPartSix(7);
    static final DefinitionsPartSix definition8 = new DefinitionsPartSix(8);
    static final DefinitionsPartSix definition9 = new DefinitionsPartSix(9);
    static final DefinitionsPartSix definition10 = new DefinitionsPartSix(10);
    static final DefinitionsPartSix definition11 = new DefinitionsPartSix(11);
    static final DefinitionsPartSix definition12 = new DefinitionsPartSix(12);
    static final DefinitionsPartSix definition13 = new DefinitionsPartSix(13);
    static final DefinitionsPartSix definition14 = new DefinitionsPartSix(14);
    static final DefinitionsPartSix definition15 = new DefinitionsPartSix(15);
    static final DefinitionsPartSix definition16 = new DefinitionsPartSix(16);
    static final DefinitionsPartSix definition17 = new DefinitionsPartSix(17);
    static final DefinitionsPartSix definition18 = new DefinitionsPartSix(18);
    static final DefinitionsPartSix definition19 = new DefinitionsPartSix(19);
    static final DefinitionsPartSix definition20 = new DefinitionsPartSix(20);
    static final DefinitionsPartSix definition21 = new DefinitionsPartSix(21);
    static final DefinitionsPartSix definition22 = new DefinitionsPartSix(22);
    static final DefinitionsPartSix definition23 = new DefinitionsPartSix(23);
    static final DefinitionsPartSix definition24 = new DefinitionsPartSix(24);
    static final DefinitionsPartSix definition25 = new DefinitionsPartSix(25);
    static final DefinitionsPartSix definition26 = new DefinitionsPartSix(26);
    static final DefinitionsPartSix definition27 = new DefinitionsPartSix(27);
    static final DefinitionsPartSix definition28 = new DefinitionsPartSix(28);
    static final DefinitionsPartSix definition29 = new DefinitionsPartSix(29);

    DefinitionsPartSix(int index) {
        super(index, "PartSixDependency" + index);
    }
}

/** Option lambdas: each binds its definition to one more type too. */
abstract class TypeOption extends BaseEnum implements CodeHolder {
    /** The simple name of the type that this option adds. */
    final String typeName;

    /**
     * 1 matches the single argument of apply2; the type name is only resolved when apply2 runs.
     */
    TypeOption(String typeName) {
        super(1);
        this.typeName = typeName;
    }

    /**
     * Called with the BeanDefinition being configured. It combines the definition's current
     * secondary types with the key of the named class through CollectionHelpers.plus and stores
     * the result back, so the bean can also be looked up under that type.
     */
    @Override
    public Object apply2(Object definition) {
        // Any argument that is not a BeanDefinition fails here with ClassCastException.
        org.koin.core.definition.BeanDefinition bean = (org.koin.core.definition.BeanDefinition) definition;
        try {
            // Class.forName loads and initializes the option type before TypeKeys.of turns it into
            // a key.
            bean.setSecondaryTypes(CollectionHelpers.plus(bean.getSecondaryTypes(),
                    TypeKeys.of(Class.forName("app.core." + typeName))));
        } catch (ClassNotFoundException e) {
            // A missing option class surfaces as IllegalStateException when the option runs.
            throw new IllegalStateException(e);
        }
        // Returning Unit fits the option to a Kotlin lambda from a definition to Unit.
        return kotlin.Unit.INSTANCE;
    }
}

final class BindingOptions extends TypeOption {
    /**
     * Seventeen constants, VALUE_13 to VALUE_29, each adding the BindingOptionType with the same
     * number.
     */
    static final BindingOptions VALUE_13 = new BindingOptions(13);
    static final BindingOptions VALUE_14 = new BindingOptions(14);
    static final BindingOptions VALUE_15 = new BindingOptions(15);
    static final BindingOptions VALUE_16 = new BindingOptions(16);
    static final BindingOptions VALUE_17 = new BindingOptions(17);
    static final BindingOptions VALUE_18 = new BindingOptions(18);
    static final BindingOptions VALUE_19 = new BindingOptions(19);
    static final BindingOptions VALUE_20 = new BindingOptions(20);
    static final BindingOptions VALUE_21 = new BindingOptions(21);
    static final BindingOptions VALUE_22 = new BindingOptions(22);
    static final BindingOptions VALUE_23 = new BindingOptions(23);
    static final BindingOptions VALUE_24 = new BindingOptions(24);
    static final BindingOptions VALUE_25 = new BindingOptions(25);
    static final BindingOptions VALUE_26 = new BindingOptions(26);
    static final BindingOptions VALUE_27 = new BindingOptions(27);
    static final BindingOptions VALUE_28 = new BindingOptions(28);
    static final BindingOptions VALUE_29 = new BindingOptions(29);

    /**
     * Unlike ComponentMaker, the index is not stored; only the type name built from it matters.
     */
    BindingOptions(int index) {
        super("BindingOptionType" + index);
    }
}

final class DefinitionOptions extends TypeOption {
    /**
     * Thirty constants, VALUE_0 to VALUE_29, adding DefinitionOptionType0 to 29.
     */
    static final DefinitionOptions VALUE_0 = new DefinitionOptions(0);
    static final DefinitionOptions VALUE_1 = new DefinitionOptions(1);
    static final DefinitionOptions VALUE_2 = new DefinitionOptions(2);
    static final DefinitionOptions VALUE_3 = new DefinitionOptions(3);
    static final DefinitionOptions VALUE_4 = new DefinitionOptions(4);
    static final DefinitionOptions VALUE_5 = new DefinitionOptions(5);
    static final DefinitionOptions VALUE_6 = new DefinitionOptions(6);
    static final DefinitionOptions VALUE_7 = new DefinitionOptions(7);
    static final DefinitionOptions VALUE_8 = new DefinitionOptions(8);
    static final DefinitionOptions VALUE_9 = new DefinitionOptions(9);
    static final DefinitionOptions VALUE_10 = new DefinitionOptions(10);
    static final DefinitionOptions VALUE_11 = new DefinitionOptions(11);
    static final DefinitionOptions VALUE_12 = new DefinitionOptions(12);
    static final DefinitionOptions VALUE_13 = new DefinitionOptions(13);
    static final DefinitionOptions VALUE_14 = new DefinitionOptions(14);
    static final DefinitionOptions VALUE_15 = new DefinitionOptions(15);
    static final DefinitionOptions VALUE_16 = new DefinitionOptions(16);
    static final DefinitionOptions VALUE_17 = new DefinitionOptions(17);
    static final DefinitionOptions VALUE_18 = new DefinitionOptions(18);
    static final DefinitionOptions VALUE_19 = new DefinitionOptions(19);
    static final DefinitionOptions VALUE_20 = new DefinitionOptions(20);
    static final DefinitionOptions VALUE_21 = new DefinitionOptions(21);
    static final DefinitionOptions VALUE_22 = new DefinitionOptions(22);
    static final DefinitionOptions VALUE_23 = new DefinitionOptions(23);
    static final DefinitionOptions VALUE_24 = new DefinitionOptions(24);
    static final DefinitionOptions VALUE_25 = new DefinitionOptions(25);
    static final DefinitionOptions VALUE_26 = new DefinitionOptions(26);
    static final DefinitionOptions VALUE_27 = new DefinitionOptions(27);
    static final DefinitionOptions VALUE_28 = new DefinitionOptions(28);
    static final DefinitionOptions VALUE_29 = new DefinitionOptions(29);

    /**
     * VALUE_n names DefinitionOptionTypen; for example, VALUE_4 adds the key of
     * app.core.DefinitionOptionType4.
     */
    DefinitionOptions(int index) {
        super("DefinitionOptionType" + index);
    }
}
