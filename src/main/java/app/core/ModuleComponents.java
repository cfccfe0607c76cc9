/*
 * Empty classes that the definition lambdas in ModuleProviders build by name. ComponentMaker joins
 * "app.core." with a prefix and an index, loads that class with Class.forName and calls its
 * no-argument constructor. Each class is reached only through its exact name, so renaming one,
 * moving it out of app.core or giving it a constructor with parameters makes the matching
 * definition throw IllegalStateException when it is resolved. The option types are read the same
 * way by TypeOption but are not instantiated: they become extra type keys on a bean definition.
 * Some series skip indices whose maker returns another object instead.
 */
package app.core;

// The components and dependencies that the dependency-injection modules bind: classes seen only as
// X.class in the module bodies, made by their providers.

final class PartOneDependency0 {
}
/**
 * PartOneDependency0 to 29 are built by DefinitionsPartOne.definition0 to definition29; for
 * example definition12 resolves "app.core.PartOneDependency12". The implicit constructor is
 * package-private, which reflection accepts because ComponentMaker sits in the same package.
 */
final class PartOneDependency1 {
}
final class PartOneDependency2 {
}
final class PartOneDependency3 {
}
final class PartOneDependency4 {
}
final class PartOneDependency5 {
}
final class PartOneDependency6 {
}
final class PartOneDependency7 {
}
final class PartOneDependency8 {
}
final class PartOneDependency9 {
}
final class PartOneDependency10 {
}
final class PartOneDependency11 {
}
final class PartOneDependency12 {
}
final class PartOneDependency13 {
}
final class PartOneDependency14 {
}
final class PartOneDependency15 {
}
final class PartOneDependency16 {
}
final class PartOneDependency17 {
}
final class PartOneDependency18 {
}
final class PartOneDependency19 {
}
final class PartOneDependency20 {
}
final class PartOneDependency21 {
}
final class PartOneDependency22 {
}
final class PartOneDependency23 {
}
final class PartOneDependency24 {
}
final class PartOneDependency25 {
}
final class PartOneDependency26 {
}
final class PartOneDependency27 {
}
final class PartOneDependency28 {
}
final class PartOneDependency29 {
}
/**
 * PartTwoDependency0 to 29 pair one to one with DefinitionsPartTwo's thirty constants; each
 * resolution calls newInstance again, so ComponentMaker itself keeps no instance between calls.
 */
final class PartTwoDependency0 {
}
final class PartTwoDependency1 {
}
final class PartTwoDependency2 {
}
final class PartTwoDependency3 {
}
final class PartTwoDependency4 {
}
final class PartTwoDependency5 {
}
final class PartTwoDependency6 {
}
final class PartTwoDependency7 {
}
final class PartTwoDependency8 {
}
final class PartTwoDependency9 {
}
final class PartTwoDependency10 {
}
final class PartTwoDependency11 {
}
final class PartTwoDependency12 {
}
final class PartTwoDependency13 {
}
final class PartTwoDependency14 {
}
final class PartTwoDependency15 {
}
final class PartTwoDependency16 {
}
final class PartTwoDependency17 {
}
final class PartTwoDependency18 {
}
final class PartTwoDependency19 {
}
final class PartTwoDependency20 {
}
final class PartTwoDependency21 {
}
final class PartTwoDependency22 {
}
final class PartTwoDependency23 {
}
final class PartTwoDependency24 {
}
final class PartTwoDependency25 {
}
final class PartTwoDependency26 {
}
final class PartTwoDependency27 {
}
final class PartTwoDependency28 {
}
final class PartTwoDependency29 {
}
/**
 * Built by DefinitionsPartThree; the number in each class name must equal the constant's index,
 * since the name is made from that index and nothing else.
 */
final class PartThreeDependency0 {
}
final class PartThreeDependency1 {
}
final class PartThreeDependency2 {
}
final class PartThreeDependency3 {
}
final class PartThreeDependency4 {
}
final class PartThreeDependency5 {
}
final class PartThreeDependency6 {
}
final class PartThreeDependency7 {
}
final class PartThreeDependency8 {
}
final class PartThreeDependency9 {
}
final class PartThreeDependency10 {
}
final class PartThreeDependency11 {
}
final class PartThreeDependency12 {
}
final class PartThreeDependency13 {
}
final class PartThreeDependency14 {
}
final class PartThreeDependency15 {
}
final class PartThreeDependency16 {
}
final class PartThreeDependency17 {
}
final class PartThreeDependency18 {
}
final class PartThreeDependency19 {
}
final class PartThreeDependency20 {
}
final class PartThreeDependency21 {
}
final class PartThreeDependency22 {
}
final class PartThreeDependency23 {
}
final class PartThreeDependency24 {
}
final class PartThreeDependency25 {
}
final class PartThreeDependency26 {
}
final class PartThreeDependency27 {
}
final class PartThreeDependency28 {
}
final class PartThreeDependency29 {
}
/**
 * PartFourDependency runs only from 0 to 10, matching DefinitionsPartFour's definition0 to
 * definition10.
 */
final class PartFourDependency0 {
}
final class PartFourDependency1 {
}
final class PartFourDependency2 {
}
final class PartFourDependency3 {
}
final class PartFourDependency4 {
}
final class PartFourDependency5 {
}
final class PartFourDependency6 {
}
final class PartFourDependency7 {
}
final class PartFourDependency8 {
}
final class PartFourDependency9 {
}
final class PartFourDependency10 {
}
/**
 * PartFiveDependency starts at 14, as DefinitionsPartFive's constants do: definition14 builds
 * PartFiveDependency14, and so on up to 29.
 */
final class PartFiveDependency14 {
}
final class PartFiveDependency15 {
}
final class PartFiveDependency16 {
}
final class PartFiveDependency17 {
}
final class PartFiveDependency18 {
}
final class PartFiveDependency19 {
}
final class PartFiveDependency20 {
}
final class PartFiveDependency21 {
}
final class PartFiveDependency22 {
}
final class PartFiveDependency23 {
}
final class PartFiveDependency24 {
}
final class PartFiveDependency25 {
}
final class PartFiveDependency26 {
}
final class PartFiveDependency27 {
}
final class PartFiveDependency28 {
}
final class PartFiveDependency29 {
}
/**
 * DefinitionsPartSix builds PartSixDependency0 to 29 the same way, through ComponentMaker's
 * reflective invoke.
 */
final class PartSixDependency0 {
}
final class PartSixDependency1 {
}
final class PartSixDependency2 {
}
final class PartSixDependency3 {
}
final class PartSixDependency4 {
}
final class PartSixDependency5 {
}
final class PartSixDependency6 {
}
final class PartSixDependency7 {
}
final class PartSixDependency8 {
}
final class PartSixDependency9 {
}
final class PartSixDependency10 {
}
final class PartSixDependency11 {
}
final class PartSixDependency12 {
}
final class PartSixDependency13 {
}
final class PartSixDependency14 {
}
final class PartSixDependency15 {
}
final class PartSixDependency16 {
}
final class PartSixDependency17 {
}
final class PartSixDependency18 {
}
final class PartSixDependency19 {
}
final class PartSixDependency20 {
}
final class PartSixDependency21 {
}
final class PartSixDependency22 {
}
final class PartSixDependency23 {
}
final class PartSixDependency24 {
}
final class PartSixDependency25 {
}
final class PartSixDependency26 {
}
final class PartSixDependency27 {
}
final class PartSixDependency28 {
}
final class PartSixDependency29 {
}
/**
 * SharedProvider's classes. Index 3 has no SharedComponent: SharedProvider.VALUE_3 names
 * FlaggedComponent instead, so the series goes 0, 1, 2, 4, 5.
 */
final class SharedComponent0 {
}
final class SharedComponent1 {
}
final class SharedComponent2 {
}
final class SharedComponent4 {
}
final class SharedComponent5 {
}
/**
 * IndexedProvider's classes. IndexedComponent7 and IndexedComponent29 are not declared, because
 * IndexedProvider returns a PlayStoreComponent for index 7 and a ThemingComponent for 29 before it
 * would use reflection.
 */
final class IndexedComponent1 {
}
final class IndexedComponent2 {
}
final class IndexedComponent3 {
}
final class IndexedComponent4 {
}
final class IndexedComponent5 {
}
final class IndexedComponent6 {
}
final class IndexedComponent8 {
}
final class IndexedComponent9 {
}
final class IndexedComponent10 {
}
final class IndexedComponent11 {
}
final class IndexedComponent12 {
}
final class IndexedComponent13 {
}
final class IndexedComponent14 {
}
final class IndexedComponent15 {
}
final class IndexedComponent16 {
}
final class IndexedComponent17 {
}
final class IndexedComponent18 {
}
final class IndexedComponent19 {
}
final class IndexedComponent20 {
}
final class IndexedComponent21 {
}
final class IndexedComponent22 {
}
final class IndexedComponent23 {
}
final class IndexedComponent24 {
}
final class IndexedComponent25 {
}
final class IndexedComponent26 {
}
final class IndexedComponent27 {
}
/**
 * The highest index that IndexedProvider loads by name; 29 goes to the theming component.
 */
final class IndexedComponent28 {
}
/**
 * Built by ComponentProvider. Index 11 resolves to FlaggedComponent rather than
 * ProvidedComponent11, so the series goes from 10 straight to 12.
 */
final class ProvidedComponent0 {
}
final class ProvidedComponent1 {
}
final class ProvidedComponent2 {
}
final class ProvidedComponent3 {
}
final class ProvidedComponent4 {
}
final class ProvidedComponent5 {
}
final class ProvidedComponent6 {
}
final class ProvidedComponent7 {
}
final class ProvidedComponent8 {
}
final class ProvidedComponent9 {
}
final class ProvidedComponent10 {
}
final class ProvidedComponent12 {
}
final class ProvidedComponent13 {
}
final class ProvidedComponent14 {
}
final class ProvidedComponent15 {
}
final class ProvidedComponent16 {
}
final class ProvidedComponent17 {
}
final class ProvidedComponent18 {
}
final class ProvidedComponent19 {
}
final class ProvidedComponent20 {
}
final class ProvidedComponent21 {
}
final class ProvidedComponent22 {
}
final class ProvidedComponent23 {
}
final class ProvidedComponent24 {
}
final class ProvidedComponent25 {
}
final class ProvidedComponent26 {
}
final class ProvidedComponent27 {
}
final class ProvidedComponent28 {
}
final class ProvidedComponent29 {
}
/**
 * ServiceProvider builds ServiceComponent0 to 29 with no special cases; the scope and parameters
 * that Koin passes do not affect which class is made.
 */
final class ServiceComponent0 {
}
final class ServiceComponent1 {
}
final class ServiceComponent2 {
}
final class ServiceComponent3 {
}
final class ServiceComponent4 {
}
final class ServiceComponent5 {
}
final class ServiceComponent6 {
}
final class ServiceComponent7 {
}
final class ServiceComponent8 {
}
final class ServiceComponent9 {
}
final class ServiceComponent10 {
}
final class ServiceComponent11 {
}
final class ServiceComponent12 {
}
final class ServiceComponent13 {
}
final class ServiceComponent14 {
}
final class ServiceComponent15 {
}
final class ServiceComponent16 {
}
final class ServiceComponent17 {
}
final class ServiceComponent18 {
}
final class ServiceComponent19 {
}
final class ServiceComponent20 {
}
final class ServiceComponent21 {
}
final class ServiceComponent22 {
}
final class ServiceComponent23 {
}
final class ServiceComponent24 {
}
final class ServiceComponent25 {
}
final class ServiceComponent26 {
}
final class ServiceComponent27 {
}
final class ServiceComponent28 {
}
final class ServiceComponent29 {
}
/**
 * FactoryComponent0 to 29, each made by the FactoryProvider of the same index through the shared
 * reflective invoke.
 */
final class FactoryComponent0 {
}
final class FactoryComponent1 {
}
final class FactoryComponent2 {
}
final class FactoryComponent3 {
}
final class FactoryComponent4 {
}
final class FactoryComponent5 {
}
final class FactoryComponent6 {
}
final class FactoryComponent7 {
}
final class FactoryComponent8 {
}
final class FactoryComponent9 {
}
final class FactoryComponent10 {
}
final class FactoryComponent11 {
}
final class FactoryComponent12 {
}
final class FactoryComponent13 {
}
final class FactoryComponent14 {
}
final class FactoryComponent15 {
}
final class FactoryComponent16 {
}
final class FactoryComponent17 {
}
final class FactoryComponent18 {
}
final class FactoryComponent19 {
}
final class FactoryComponent20 {
}
final class FactoryComponent21 {
}
final class FactoryComponent22 {
}
final class FactoryComponent23 {
}
final class FactoryComponent24 {
}
final class FactoryComponent25 {
}
final class FactoryComponent26 {
}
final class FactoryComponent27 {
}
final class FactoryComponent28 {
}
final class FactoryComponent29 {
}
/**
 * InstanceComponent0 to 18 are built by InstanceProvider, and only the index chooses which class
 * is loaded.
 */
final class InstanceComponent0 {
}
final class InstanceComponent1 {
}
final class InstanceComponent2 {
}
final class InstanceComponent3 {
}
final class InstanceComponent4 {
}
final class InstanceComponent5 {
}
final class InstanceComponent6 {
}
final class InstanceComponent7 {
}
final class InstanceComponent8 {
}
final class InstanceComponent9 {
}
final class InstanceComponent10 {
}
final class InstanceComponent11 {
}
final class InstanceComponent12 {
}
final class InstanceComponent13 {
}
final class InstanceComponent14 {
}
final class InstanceComponent15 {
}
final class InstanceComponent16 {
}
final class InstanceComponent17 {
}
final class InstanceComponent18 {
}
/**
 * OriginEnum's classes. Indices 0, 8 and 29 have none, because OriginEnum.invoke returns the
 * context's PackageManager, a new Database and the default SharedPreferences for them, so only the
 * other indices reach Class.forName.
 */
final class OriginComponent1 {
}
final class OriginComponent2 {
}
final class OriginComponent3 {
}
final class OriginComponent4 {
}
final class OriginComponent5 {
}
final class OriginComponent6 {
}
final class OriginComponent7 {
}
/**
 * OriginComponent9 follows 7 directly, because VALUE_8 makes the Database instead.
 */
final class OriginComponent9 {
}
final class OriginComponent10 {
}
final class OriginComponent11 {
}
final class OriginComponent12 {
}
final class OriginComponent13 {
}
final class OriginComponent14 {
}
final class OriginComponent15 {
}
final class OriginComponent16 {
}
final class OriginComponent17 {
}
final class OriginComponent18 {
}
final class OriginComponent19 {
}
final class OriginComponent20 {
}
final class OriginComponent21 {
}
final class OriginComponent22 {
}
final class OriginComponent23 {
}
final class OriginComponent24 {
}
final class OriginComponent25 {
}
final class OriginComponent26 {
}
final class OriginComponent27 {
}
/**
 * The highest OriginComponent; VALUE_29 returns SharedPreferences instead.
 */
final class OriginComponent28 {
}
/**
 * Built both by SharedProvider index 3 and by ComponentProvider index 11; each call makes a new
 * FlaggedComponent, so ComponentMaker never gives the two definitions one shared object.
 */
final class FlaggedComponent {
}
/**
 * Every CapturingProvider builds this class, whatever index it is given.
 */
final class CapturedComponent {
}
final class SecondaryComponent {
}
final class AlphaComponent {
}
final class BetaComponent {
}
final class GammaComponent {
}
final class DeltaComponent {
}
final class EpsilonComponent {
}
final class ZetaComponent {
}
final class EtaComponent {
}
final class ThetaComponent {
}
final class IotaComponent {
}
final class KappaComponent {
}
final class LambdaComponent {
}
final class MuComponent {
}
final class NuComponent {
}
final class XiComponent {
}
final class OmicronComponent {
}
final class PiComponent {
}
final class RhoComponent {
}
final class SigmaComponent {
}
final class TauComponent {
}
/**
 * BindingOptions.VALUE_13 to VALUE_29 load BindingOptionType13 to 29 by name; TypeOption only
 * turns these classes into type keys on a bean definition and never constructs them.
 */
final class BindingOptionType13 {
}
final class BindingOptionType14 {
}
final class BindingOptionType15 {
}
final class BindingOptionType16 {
}
final class BindingOptionType17 {
}
final class BindingOptionType18 {
}
final class BindingOptionType19 {
}
final class BindingOptionType20 {
}
final class BindingOptionType21 {
}
final class BindingOptionType22 {
}
final class BindingOptionType23 {
}
final class BindingOptionType24 {
}
final class BindingOptionType25 {
}
final class BindingOptionType26 {
}
final class BindingOptionType27 {
}
final class BindingOptionType28 {
}
final class BindingOptionType29 {
}
/**
 * DefinitionOptions.VALUE_0 to VALUE_29 add these classes as secondary types; Class.forName also
 * initializes each class, which does nothing further for these empty classes.
 */
final class DefinitionOptionType0 {
}
final class DefinitionOptionType1 {
}
final class DefinitionOptionType2 {
}
final class DefinitionOptionType3 {
}
final class DefinitionOptionType4 {
}
final class DefinitionOptionType5 {
}
final class DefinitionOptionType6 {
}
final class DefinitionOptionType7 {
}
final class DefinitionOptionType8 {
}
final class DefinitionOptionType9 {
}
final class DefinitionOptionType10 {
}
final class DefinitionOptionType11 {
}
final class DefinitionOptionType12 {
}
final class DefinitionOptionType13 {
}
final class DefinitionOptionType14 {
}
final class DefinitionOptionType15 {
}
final class DefinitionOptionType16 {
}
final class DefinitionOptionType17 {
}
final class DefinitionOptionType18 {
}
final class DefinitionOptionType19 {
}
final class DefinitionOptionType20 {
}
final class DefinitionOptionType21 {
}
final class DefinitionOptionType22 {
}
final class DefinitionOptionType23 {
}
final class DefinitionOptionType24 {
}
final class DefinitionOptionType25 {
}
final class DefinitionOptionType26 {
}
final class DefinitionOptionType27 {
}
final class DefinitionOptionType28 {
}
/**
 * The last option type. DefinitionOptions.VALUE_29 names it, and any new option constant needs a
 * class with exactly the matching name here.
 */
final class DefinitionOptionType29 {
}
