/*
 * Pairs a fixed integer code with one action. apply2 switches on that code and casts its single
 * untyped argument to whatever the chosen branch needs, so a caller must pass the matching type or
 * the cast throws ClassCastException. Codes 0 to 18 append a secondary type to a Koin
 * BeanDefinition, 19 runs configure on a Registry, 20 to 22 drive an ArcadeGame, 23 to 25 add a
 * curve segment, and 26 to 28 read or convert entries. configure builds the registry's bindings in
 * one fixed sequence and hands each of VALUE_0 to VALUE_18 to ValueSetter.bindTo exactly once.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import java.util.Collection;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.reflect.KClass;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.module.dsl.OptionDSLKt;
import bitpit.launcher.R;
import bitpit.launcher.savesystem.Database;
import bitpit.launcher.ui.HomeActivity;

/**
 * code is final, so each instance always dispatches to the same branch of apply2. Every constant
 * declared here passes group code 1 and differs from the others only in code.
 */
public final class ActionDispatcher extends BaseEnum implements CodeHolder {

    /**
     * VALUE_n carries code n. VALUE_0 to VALUE_18 therefore select the BeanDefinition branches and
     * VALUE_19 selects configure. VALUE_29 matches no case and falls through to returning the
     * first value of a ValuePair.
     */
    public static final ActionDispatcher VALUE_0 = new ActionDispatcher(1, 0);
    public static final ActionDispatcher VALUE_1 = new ActionDispatcher(1, 1);
    public static final ActionDispatcher VALUE_2 = new ActionDispatcher(1, 2);
    public static final ActionDispatcher VALUE_3 = new ActionDispatcher(1, 3);
    public static final ActionDispatcher VALUE_4 = new ActionDispatcher(1, 4);
    public static final ActionDispatcher VALUE_5 = new ActionDispatcher(1, 5);
    public static final ActionDispatcher VALUE_6 = new ActionDispatcher(1, 6);
    public static final ActionDispatcher VALUE_7 = new ActionDispatcher(1, 7);
    public static final ActionDispatcher VALUE_8 = new ActionDispatcher(1, 8);
    public static final ActionDispatcher VALUE_9 = new ActionDispatcher(1, 9);
    public static final ActionDispatcher VALUE_10 = new ActionDispatcher(1, 10);
    public static final ActionDispatcher VALUE_11 = new ActionDispatcher(1, 11);
    public static final ActionDispatcher VALUE_12 = new ActionDispatcher(1, 12);
    public static final ActionDispatcher VALUE_13 = new ActionDispatcher(1, 13);
    public static final ActionDispatcher VALUE_14 = new ActionDispatcher(1, 14);
    public static final ActionDispatcher VALUE_15 = new ActionDispatcher(1, 15);
    public static final ActionDispatcher VALUE_16 = new ActionDispatcher(1, 16);
    public static final ActionDispatcher VALUE_17 = new ActionDispatcher(1, 17);
    public static final ActionDispatcher VALUE_18 = new ActionDispatcher(1, 18);
    public static final ActionDispatcher VALUE_19 = new ActionDispatcher(1, 19);
    public static final ActionDispatcher VALUE_20 = new ActionDispatcher(1, 20);
    public static final ActionDispatcher VALUE_21 = new ActionDispatcher(1, 21);
    public static final ActionDispatcher VALUE_22 = new ActionDispatcher(1, 22);
    public static final ActionDispatcher VALUE_23 = new ActionDispatcher(1, 23);
    public static final ActionDispatcher VALUE_24 = new ActionDispatcher(1, 24);
    /**
     * MAX_LEVEL and VALUE_25 are two distinct objects with the same code 25, so both run the curve
     * branch that adds a segment with 0.2F, 6 and 0. Case 20 passes MAX_LEVEL to the game's
     * transition provider.
     */
    public static final ActionDispatcher MAX_LEVEL = new ActionDispatcher(1, 25);
    public static final ActionDispatcher VALUE_25 = new ActionDispatcher(1, 25);

    public static final ActionDispatcher VALUE_26 = new ActionDispatcher(1, 26);
    public static final ActionDispatcher VALUE_27 = new ActionDispatcher(1, 27);
    public static final ActionDispatcher VALUE_28 = new ActionDispatcher(1, 28);
    public static final ActionDispatcher VALUE_29 = new ActionDispatcher(1, 29);
    /**
     * REGISTER_ALPHA repeats code 0 and REGISTER_KAPPA repeats code 9, so they dispatch exactly
     * like VALUE_0 and VALUE_9. They are still separate instances, so comparing one of them by
     * reference with VALUE_0 or VALUE_9 gives false.
     */
    public static final ActionDispatcher REGISTER_ALPHA = new ActionDispatcher(1, 0);
    public static final ActionDispatcher REGISTER_KAPPA = new ActionDispatcher(1, 9);

    /**
     * Selects the branch in apply2. It is set once in the constructor and never reassigned.
     */
    public final int code;

    /**
     * groupCode is handed to BaseEnum unchanged. Only code is kept in this class.
     */
    public ActionDispatcher(int groupCode, int code) {
        super(groupCode);
        this.code = code;
    }

    /**
     * The argument's required type is fixed by code. BeanDefinition is needed for 0 to 18,
     * Registry for 19, ArcadeGame for 20 to 22 and CurveBuilder for 23 to 25. EntryHolder,
     * RawEntry and ValuePair are needed for 26, 27 and 28 respectively. Every other code needs a
     * ValuePair for the fallback.
     */
    @Override
    public final Object apply2(
            Object accessor) {
        // Fallback in cases 21 and 22 when the activity has no content root. It is itself null, so
        // in that case start receives null either way.
        ViewGroup noGroup = null;
        Unit done = Unit.INSTANCE;
        // Side-effect branches return Unit.INSTANCE; only branches 26 to 28 and the fallback
        // return a real value.
        switch (this.code) {
            // Reads the definition's current secondary types, appends the AlphaComponent key with
            // CollectionHelpers.plus, and writes the combined collection back. Types added earlier
            // stay on the definition. REGISTER_ALPHA also lands here because it carries code 0.
            case 0: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(AlphaComponent.class)));
                return done;
            }
            // Same read-append-write pattern as case 0, with BetaComponent. Cases 0 to 18 differ
            // only in the class key, apart from the extra createdAtStart call in case 6.
            case 1: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(BetaComponent.class)));
                return done;
            }
            case 2: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(GammaComponent.class)));
                return done;
            }
            case 3: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(DeltaComponent.class)));
                return done;
            }
            case 4: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(EpsilonComponent.class)));
                return done;
            }
            case 5: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(ZetaComponent.class)));
                return done;
            }
            case 6: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(EtaComponent.class)));
                // Only the Eta branch also makes the definition eager (created at start).
                OptionDSLKt.createdAtStart(builder);
                return done;
            }
            case 7: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(ThetaComponent.class)));
                return done;
            }
            case 8: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(IotaComponent.class)));
                return done;
            }
            // REGISTER_KAPPA reaches this branch too, since its code is 9.
            case 9: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(KappaComponent.class)));
                return done;
            }
            case 10: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(LambdaComponent.class)));
                return done;
            }
            case 11: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(MuComponent.class)));
                return done;
            }
            case 12: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(NuComponent.class)));
                return done;
            }
            case 13: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(XiComponent.class)));
                return done;
            }
            case 14: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(OmicronComponent.class)));
                return done;
            }
            case 15: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(PiComponent.class)));
                return done;
            }
            case 16: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(RhoComponent.class)));
                return done;
            }
            case 17: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(SigmaComponent.class)));
                return done;
            }
            // Last of the BeanDefinition branches. Codes from 19 upward already expect other
            // argument types, so adding another secondary-type branch means picking a code that is
            // not yet in use.
            case 18: {
                BeanDefinition builder = (BeanDefinition) accessor;
                builder.setSecondaryTypes(CollectionHelpers.plus(
                    (Collection) builder.getSecondaryTypes(),
                    TypeKeys.of(TauComponent.class)));
                return done;
            }
            // Delegates to configure; the accessor must be a Registry.
            case 19:
                configure((Registry) accessor);
                return done;
            case 20: {
                // Game over: tear down the game view, store the high score and show the result dialog
                ArcadeGame game = (ArcadeGame) accessor;
                // Sets the game to state 5 with the value 0.0F before any teardown starts.
                // updateState is static and takes the game as its first argument.
                ArcadeGame.updateState(game, 5, 0.0F, 6);
                // MAX_LEVEL (code 25) and the number 3 go to the transition provider. The
                // resulting transition starts on the content root before any view is detached
                // below.
                ActionDispatcher level = MAX_LEVEL;
                ViewTransition transition = ((TransitionProvider) game.transitions)
                        .create(3, level);
                HomeActivity activity = game.activity;
                ViewGroup container = activity.contentRoot;
                transition.start(container == null ? null : container);
                // The teardown task is launched on the game's own scope with a null context. None
                // of the following steps read its result.
                ArcadeTeardownTask teardown = new ArcadeTeardownTask(game, null);
                CoroutineScope scope = game.scope;
                JobHelper.launch(scope, null, teardown, 3);
                // The content root is read from the activity again here instead of reusing
                // container. The game view is removed from whichever root the activity holds at
                // this moment.
                ViewGroup container2 = activity.contentRoot;
                (container2 == null ? null : container2).removeView(game.gameView);
                // The game is then removed from the session's listener list and from the home
                // screen's listener list, so neither one calls back into a game that has ended.
                GameSession session = game.session;
                session.listeners.remove(game);
                HomeScreen homeScreen = activity.homeScreen;
                (homeScreen == null ? null : homeScreen).listeners.remove(game);
                SharedPreferences preferences = game.preferences;
                // Stored best score, 0 when the key has never been written. With that default, a
                // first game scoring 0 is not a new record, but a game scoring 1 is.
                int highScore = preferences.getInt("bitpit.launcher.key.ARCADE_GAME_HIGH_SCORE", 0);
                int score = session.score;
                boolean isNewHighScore;
                // The new score must be strictly greater. With a stored 12, a score of 12 keeps
                // the old record and a score of 13 replaces it.
                if (score > highScore) {
                    isNewHighScore = true;
                } else {
                    isNewHighScore = false;
                }
                // The analytics event with the score is logged for every finished game, whether or
                // not it set a record, and before the preference write.
                Bundle bundle = new Bundle();
                bundle.putInt(
                        "score",
                        score);
                ((Analytics) game.analytics)
                        .logEvent(bundle, "arcade_game_played");
                // SharedPreferences.apply updates the in-memory value at once and writes to disk
                // in the background. A read of the key right afterwards therefore already sees the
                // new score.
                if (isNewHighScore) {
                    preferences.edit().putInt("bitpit.launcher.key.ARCADE_GAME_HIGH_SCORE", score).apply();
                }
                Context context = game.context;
                String lockedText;
                // Scores of 9 or less add the not-unlocked text to the message. A score of 9 adds
                // it; a score of 10 leaves lockedText null.
                if (score <= 9) {
                    lockedText = context.getString(R.string.arcade_game_dialog_widget_stack_not_unlocked_text);
                } else {
                    lockedText = null;
                }
                CharSequence scoreText;
                // A new record shows the score itself. Otherwise scoreLabel for the stored best is
                // joined, with a space resource, to the no-new-high-score text, which also carries
                // the stored best.
                if (isNewHighScore) {
                    scoreText = context.getString(R.string.arcade_game_dialog_new_high_score_text,
                            Integer.valueOf(score));
                } else {
                    String label = ArcadeGame.scoreLabel(highScore);
                    String highScoreText = context.getString(R.string.arcade_game_dialog_no_new_high_score_text,
                            Integer.valueOf(highScore));
                    scoreText = ResourceText.join(game.context,
                            R.string.concatenation_space, 0, 0, label, highScoreText, 6);
                }
                // Example: score 7 with a stored best of 15 gives the label and no-record text for
                // 15, a double-newline separator, then the not-unlocked text. Score 20 with a best
                // of 15 gives only the new-high-score text for 20.
                CharSequence message = lockedText != null
                        ? ResourceText.join(game.context,
                        R.string.concatenation_double_newline, 0, 0, scoreText, lockedText, 6) : scoreText;
                // The dialog task receives the record flag, the game, the score and the finished
                // message. It is launched on the same scope as the teardown task.
                JobHelper.launch(scope, null,
                        new ResultDialogTask(isNewHighScore, game, score, message, null), 3);
                return done;
            }
            case 21: {
                ArcadeGame game = (ArcadeGame) accessor;
                // Unlike case 20, this branch reads the content root only once. It falls back to
                // noGroup when the root is null.
                ViewGroup container = game.activity.contentRoot;
                ViewGroup target = container != null ? container : noGroup;
                game.overlayTransition.start(target);
                GameSession session = game.session;
                // Moves the game to state 4 with the session's progress divided by its total. This
                // branch neither removes views, nor touches listeners, nor writes scores.
                ArcadeGame.updateState(
                        game, 4, session.progress / session.total, 4);
                return done;
            }
            case 22: {
                ArcadeGame game = (ArcadeGame) accessor;
                ViewGroup container = game.activity.contentRoot;
                ViewGroup target = container != null ? container : noGroup;
                game.overlayTransition.start(target);
                GameSession session = game.session;
                // Same progress ratio as in case 21, computed before the step task is built.
                float progress = session.progress / session.total;
                // Speed grows by 1 for every 20 points from a base of 1. Score 0 gives 1.0, score
                // 10 gives 1.5 and score 40 gives 3.0. The float literal keeps the division
                // fractional.
                float speed = session.score / 20.0F + 1.0F;
                CoroutineContext context = TaskContexts.main;
                ArcadeStepTask step = new ArcadeStepTask(game, 3, progress, speed, null);
                // The only launch in apply2 with an explicit context: TaskContexts.main. It also
                // passes 2 as the last argument where the other launches pass 3.
                JobHelper.launch(
                        game.scope,
                        context,
                        step,
                        2);
                return done;
            }
            case 23: {
                CurveBuilder spec = (CurveBuilder) accessor;
                // Reading CurveSpec.Companion makes sure the CurveSpec class is initialised, and
                // getClass throws if the field is null. The returned class is not used.
                CurveSpec.Companion.getClass();
                // Branches 23 to 25 differ only in the values given to spec.addSegment.
                spec.addSegment(0.2F,
                        5, 0);
                return done;
            }
            case 24: {
                CurveBuilder spec = (CurveBuilder) accessor;
                CurveSpec.Companion.getClass();
                // Case 24 adds a segment with 0.25F and 2; case 25, reached by VALUE_25 and
                // MAX_LEVEL alike, uses 0.2F and 6.
                spec.addSegment(0.25F,
                        2, 0);
                return done;
            }
            case 25: {
                CurveBuilder spec = (CurveBuilder) accessor;
                CurveSpec.Companion.getClass();
                spec.addSegment(0.2F,
                        6, 0);
                return done;
            }
            // Returns a boxed Boolean that is true for an enabled entry: disabled false gives
            // true, disabled true gives false.
            case 26:
                return !((EntryHolder) accessor)
                        .entry
                        .disabled;
            case 27:
                // Returns whatever EntryConverter.convert builds from the raw entry, without
                // further checks here.
                return EntryConverter.convert((RawEntry) accessor);
            case 28:
                return ((ValuePair) accessor).second;
        }
        // Reached for every code outside 0 to 28, such as 29 from VALUE_29. Case 28 returns the
        // pair's second value, and this fallback returns its first.
        return ((ValuePair) accessor).first;
    }

/**
 * Every block follows the same shape. A BindingKey is built from a type key, a provider or origin
 * value and 1, then Injector.bind turns it into a binding. The binding is added to the registry
 * only when isBound returns true. Some blocks then attach an option value with ValueSetter.bindTo.
 */
public void configure(Registry registry) {

// These locals are reused from block to block. A new block must assign its own provider and option
// before use; otherwise it silently takes the values left by the block above.
ActionDispatcher conditionType;
BindingOptions bindingOptions;
DefinitionOptions definitionOptions;
BindingKey bindingKey;
// Always holds the binding of the block just run. ValueSetter.bindTo and the secondary-type step
// near the end read it, so each must stay directly after the bind it belongs to.
Binding binding0;
OriginEnum originEnum;
SharedProvider sharedProvider;
IndexedProvider indexedProvider;
ComponentProvider componentProvider;
ServiceProvider serviceProvider;
FactoryProvider factoryProvider;
InstanceProvider instanceProvider;

// Origin-only blocks bind a type with an OriginEnum value and never attach an option. Database
// uses origin value 8.
originEnum = OriginEnum.VALUE_8;
bindingKey = new BindingKey(TypeKeys.of(Database.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
// isBound is asked again before each add instead of once up front. Whatever it returns at that
// moment decides whether this block's binding is added.
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_29;
// The platform types SharedPreferences here and PackageManager below are keyed by class the same
// way as the app's own components.
bindingKey = new BindingKey(TypeKeys.of(SharedPreferences.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

// SharedProvider values are accessed as static members, while the other provider kinds are
// constructed here with an index. SharedProvider values 0 to 5 each appear once in this method.
sharedProvider = SharedProvider.VALUE_0;
bindingKey = new BindingKey(TypeKeys.of(SharedComponent0.class), sharedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

sharedProvider = SharedProvider.VALUE_1;
bindingKey = new BindingKey(TypeKeys.of(SharedComponent1.class), sharedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

// VALUE_6 is the instance whose apply2 branch also calls createdAtStart. It is attached after the
// add, and the attach call runs whether or not the add happened.
conditionType = VALUE_6;
// IndexedProvider and InstanceProvider take a second argument, (byte) 0 in every block here.
// ComponentProvider, ServiceProvider and FactoryProvider take only the index.
indexedProvider = new IndexedProvider(11, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent11.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
// The new BindingEntry pairs the registry with this block's binding0, so the option lands on the
// IndexedComponent11 binding and on no other.
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

sharedProvider = SharedProvider.VALUE_4;
bindingKey = new BindingKey(TypeKeys.of(SharedComponent4.class), sharedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

// No option follows this ComponentProvider block, so the binding stays as Injector.bind made it.
// Only ComponentProvider indices 0 to 6 get a DefinitionOptions value.
componentProvider = new ComponentProvider(17);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent17.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

// Same attach step as with the ActionDispatcher values, but with a BindingOptions value. Each of
// BindingOptions.VALUE_13 to VALUE_29 is used exactly once in this method.
bindingOptions = BindingOptions.VALUE_16;
indexedProvider = new IndexedProvider(22, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent22.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), bindingOptions);

bindingOptions = BindingOptions.VALUE_25;
serviceProvider = new ServiceProvider(3);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent3.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), bindingOptions);

// PackageManager takes origin value 0. OriginEnum values 0 to 29 each appear exactly once across
// the origin-only blocks.
originEnum = OriginEnum.VALUE_0;
bindingKey = new BindingKey(TypeKeys.of(PackageManager.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

// DefinitionOptions values 0 to 29 each appear once, spread over ServiceProvider,
// ComponentProvider and IndexedProvider blocks. This run starts at 5 and 13, then 19 to 29; 0 to
// 4, 6 to 12 and 14 to 18 come much later.
definitionOptions = DefinitionOptions.VALUE_5;
serviceProvider = new ServiceProvider(14);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent14.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

definitionOptions = DefinitionOptions.VALUE_13;
serviceProvider = new ServiceProvider(25);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent25.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

// Two origin-only blocks sit between the option-bearing service and component blocks. Their
// position in the order is kept as written.
originEnum = OriginEnum.VALUE_3;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent3.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_7;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent7.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

definitionOptions = DefinitionOptions.VALUE_19;
componentProvider = new ComponentProvider(3);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent3.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

definitionOptions = DefinitionOptions.VALUE_20;
componentProvider = new ComponentProvider(4);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent4.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

definitionOptions = DefinitionOptions.VALUE_21;
componentProvider = new ComponentProvider(5);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent5.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

originEnum = OriginEnum.VALUE_28;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent28.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

definitionOptions = DefinitionOptions.VALUE_22;
componentProvider = new ComponentProvider(6);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent6.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

definitionOptions = DefinitionOptions.VALUE_23;
indexedProvider = new IndexedProvider(1, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent1.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

definitionOptions = DefinitionOptions.VALUE_24;
indexedProvider = new IndexedProvider(2, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent2.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

definitionOptions = DefinitionOptions.VALUE_25;
indexedProvider = new IndexedProvider(3, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent3.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

// ComponentProvider 28 carries no option even though the component blocks just above do. Whether
// an option is attached is decided per block, not per provider kind.
componentProvider = new ComponentProvider(28);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent28.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

// First FactoryProvider block. No factory block in this method attaches an option, and
// FactoryProvider indices 0 to 29 each appear once.
factoryProvider = new FactoryProvider(9);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent9.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

definitionOptions = DefinitionOptions.VALUE_26;
indexedProvider = new IndexedProvider(4, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent4.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

definitionOptions = DefinitionOptions.VALUE_27;
indexedProvider = new IndexedProvider(5, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent5.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

definitionOptions = DefinitionOptions.VALUE_28;
indexedProvider = new IndexedProvider(6, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent6.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

definitionOptions = DefinitionOptions.VALUE_29;
indexedProvider = new IndexedProvider(7, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(bitpit.launcher.play_store.PlayStoreComponent.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

// VALUE_0 goes with IndexedProvider 8 and VALUE_6 went with 11. The ActionDispatcher code and the
// provider index differ, so neither can be worked out from the other when adding a block.
conditionType = VALUE_0;
indexedProvider = new IndexedProvider(8, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent8.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

factoryProvider = new FactoryProvider(20);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent20.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

conditionType = VALUE_1;
indexedProvider = new IndexedProvider(9, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent9.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

// First InstanceProvider block. Like the factory and origin blocks, instance blocks never attach
// an option.
instanceProvider = new InstanceProvider(1, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent1.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

conditionType = VALUE_2;
indexedProvider = new IndexedProvider(10, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent10.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

conditionType = VALUE_3;
indexedProvider = new IndexedProvider(12, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent12.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

instanceProvider = new InstanceProvider(12, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent12.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

instanceProvider = new InstanceProvider(16, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent16.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

sharedProvider = SharedProvider.VALUE_2;
bindingKey = new BindingKey(TypeKeys.of(SharedComponent2.class), sharedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

instanceProvider = new InstanceProvider(17, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent17.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

instanceProvider = new InstanceProvider(18, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent18.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

componentProvider = new ComponentProvider(7);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent7.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

componentProvider = new ComponentProvider(8);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent8.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

componentProvider = new ComponentProvider(9);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent9.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

componentProvider = new ComponentProvider(10);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent10.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

conditionType = VALUE_4;
indexedProvider = new IndexedProvider(13, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent13.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

conditionType = VALUE_5;
indexedProvider = new IndexedProvider(14, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent14.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

// the same component gets a different provider depending on the flag
if (FeatureFlags.ENABLED) {
        // With the flag on, FlaggedComponent gets the shared provider value VALUE_3, which no
        // other block uses.
        sharedProvider = SharedProvider.VALUE_3;
        bindingKey = new BindingKey(TypeKeys.of(FlaggedComponent.class), sharedProvider, 1);
        binding0 = Injector.bind(bindingKey, registry);
        if (registry.isBound()) {
                registry.add(binding0);
        }
} else {
        // With the flag off, FlaggedComponent gets ComponentProvider 11 instead, an index found
        // only in this branch. Either way exactly one FlaggedComponent binding is made, and the
        // blocks around it stay the same.
        componentProvider = new ComponentProvider(11);
        bindingKey = new BindingKey(TypeKeys.of(FlaggedComponent.class), componentProvider, 1);
        binding0 = Injector.bind(bindingKey, registry);
        if (registry.isBound()) {
                registry.add(binding0);
        }
}

componentProvider = new ComponentProvider(12);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent12.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

componentProvider = new ComponentProvider(13);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent13.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

// Continues the ActionDispatcher options in ascending order, VALUE_7 onward, paired with
// IndexedProvider indices from 15 upward.
conditionType = VALUE_7;
indexedProvider = new IndexedProvider(15, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent15.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

conditionType = VALUE_8;
indexedProvider = new IndexedProvider(16, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent16.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

conditionType = VALUE_9;
indexedProvider = new IndexedProvider(17, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent17.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

conditionType = VALUE_10;
indexedProvider = new IndexedProvider(18, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent18.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

componentProvider = new ComponentProvider(14);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent14.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

conditionType = VALUE_11;
indexedProvider = new IndexedProvider(19, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent19.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

componentProvider = new ComponentProvider(15);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent15.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

conditionType = VALUE_12;
indexedProvider = new IndexedProvider(20, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent20.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

conditionType = VALUE_13;
indexedProvider = new IndexedProvider(21, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent21.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

conditionType = VALUE_14;
indexedProvider = new IndexedProvider(23, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent23.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

sharedProvider = SharedProvider.VALUE_5;
bindingKey = new BindingKey(TypeKeys.of(SharedComponent5.class), sharedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

conditionType = VALUE_15;
indexedProvider = new IndexedProvider(24, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent24.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

componentProvider = new ComponentProvider(16);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent16.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

conditionType = VALUE_16;
indexedProvider = new IndexedProvider(25, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent25.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

conditionType = VALUE_17;
indexedProvider = new IndexedProvider(26, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent26.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

// VALUE_18, the last BeanDefinition code, is attached here. No later block passes an
// ActionDispatcher to ValueSetter.bindTo.
conditionType = VALUE_18;
indexedProvider = new IndexedProvider(27, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent27.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), conditionType);

componentProvider = new ComponentProvider(18);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent18.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

componentProvider = new ComponentProvider(19);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent19.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

componentProvider = new ComponentProvider(20);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent20.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

// From here, BindingOptions values 13 to 29 are attached to IndexedProvider 28 and 29 and then to
// ServiceProvider blocks. VALUE_16 and VALUE_25 were already used earlier.
bindingOptions = BindingOptions.VALUE_13;
indexedProvider = new IndexedProvider(28, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(IndexedComponent28.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), bindingOptions);

bindingOptions = BindingOptions.VALUE_14;
indexedProvider = new IndexedProvider(29, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(bitpit.launcher.theming.ThemingComponent.class), indexedProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), bindingOptions);

bindingOptions = BindingOptions.VALUE_15;
serviceProvider = new ServiceProvider(0);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent0.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), bindingOptions);

bindingOptions = BindingOptions.VALUE_17;
serviceProvider = new ServiceProvider(1);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent1.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), bindingOptions);

bindingOptions = BindingOptions.VALUE_18;
serviceProvider = new ServiceProvider(2);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent2.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), bindingOptions);

bindingOptions = BindingOptions.VALUE_19;
serviceProvider = new ServiceProvider(4);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent4.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0),
        bindingOptions);

bindingOptions = BindingOptions.VALUE_20;
serviceProvider = new ServiceProvider(5);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent5.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), bindingOptions);

// A run of plain ComponentProvider blocks, 21 to 25, without options, placed between the
// BindingOptions service blocks.
componentProvider = new ComponentProvider(21);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent21.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

componentProvider = new ComponentProvider(22);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent22.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

componentProvider = new ComponentProvider(23);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent23.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

componentProvider = new ComponentProvider(24);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent24.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

componentProvider = new ComponentProvider(25);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent25.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

bindingOptions = BindingOptions.VALUE_21;
serviceProvider = new ServiceProvider(6);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent6.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), bindingOptions);

bindingOptions = BindingOptions.VALUE_22;
serviceProvider = new ServiceProvider(7);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent7.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), bindingOptions);

bindingOptions = BindingOptions.VALUE_23;
serviceProvider = new ServiceProvider(8);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent8.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), bindingOptions);

bindingOptions = BindingOptions.VALUE_24;
serviceProvider = new ServiceProvider(9);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent9.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), bindingOptions);

bindingOptions = BindingOptions.VALUE_26;
serviceProvider = new ServiceProvider(10);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent10.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), bindingOptions);

bindingOptions = BindingOptions.VALUE_27;
serviceProvider = new ServiceProvider(11);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent11.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), bindingOptions);

bindingOptions = BindingOptions.VALUE_28;
serviceProvider = new ServiceProvider(12);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent12.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), bindingOptions);

componentProvider = new ComponentProvider(26);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent26.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

bindingOptions = BindingOptions.VALUE_29;
serviceProvider = new ServiceProvider(13);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent13.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), bindingOptions);

componentProvider = new ComponentProvider(27);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent27.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

componentProvider = new ComponentProvider(29);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent29.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_1;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent1.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(0);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent0.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

// DefinitionOptions picks up again at VALUE_0 with ServiceProvider 15. From here, service blocks
// with options alternate with factory and origin blocks.
definitionOptions = DefinitionOptions.VALUE_0;
serviceProvider = new ServiceProvider(15);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent15.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

originEnum = OriginEnum.VALUE_2;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent2.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(1);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent1.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

definitionOptions = DefinitionOptions.VALUE_1;
serviceProvider = new ServiceProvider(16);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent16.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

definitionOptions = DefinitionOptions.VALUE_2;
serviceProvider = new ServiceProvider(17);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent17.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

// Two factory blocks in a row, both without options, before the next service block with
// DefinitionOptions.VALUE_3.
factoryProvider = new FactoryProvider(2);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent2.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(3);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent3.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

definitionOptions = DefinitionOptions.VALUE_3;
serviceProvider = new ServiceProvider(18);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent18.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

factoryProvider = new FactoryProvider(4);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent4.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(5);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent5.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

definitionOptions = DefinitionOptions.VALUE_4;
serviceProvider = new ServiceProvider(19);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent19.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

definitionOptions = DefinitionOptions.VALUE_6;
serviceProvider = new ServiceProvider(20);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent20.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

definitionOptions = DefinitionOptions.VALUE_7;
serviceProvider = new ServiceProvider(21);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent21.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

definitionOptions = DefinitionOptions.VALUE_8;
serviceProvider = new ServiceProvider(22);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent22.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

factoryProvider = new FactoryProvider(6);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent6.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(7);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent7.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(8);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent8.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

definitionOptions = DefinitionOptions.VALUE_9;
serviceProvider = new ServiceProvider(23);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent23.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

definitionOptions = DefinitionOptions.VALUE_10;
serviceProvider = new ServiceProvider(24);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent24.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

definitionOptions = DefinitionOptions.VALUE_11;
serviceProvider = new ServiceProvider(26);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent26.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

factoryProvider = new FactoryProvider(10);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent10.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

// SharedStates.current() is called once, while configure runs, and its result is passed to the
// provider when it is built.
SharedState sharedState = SharedStates.current();
CapturingProvider capturingProvider = new CapturingProvider(3, sharedState);
// This key ends in 2 rather than 1. It is registered through addModule with a FactoryBinding,
// skipping both Injector.bind and the isBound check that every other block uses.
bindingKey = new BindingKey(TypeKeys.of(CapturedComponent.class), capturingProvider, 2);
registry.addModule(new FactoryBinding(bindingKey));

factoryProvider = new FactoryProvider(11);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent11.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(12);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent12.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

definitionOptions = DefinitionOptions.VALUE_12;
serviceProvider = new ServiceProvider(27);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent27.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

definitionOptions = DefinitionOptions.VALUE_14;
serviceProvider = new ServiceProvider(28);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent28.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

// FactoryProvider 13 to 19 follow one another with no options and no other blocks in between.
// Index 20 was bound much earlier, so the sequence jumps to 21.
factoryProvider = new FactoryProvider(13);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent13.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(14);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent14.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(15);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent15.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(16);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent16.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(17);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent17.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(18);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent18.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(19);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent19.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(21);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent21.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(22);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent22.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

definitionOptions = DefinitionOptions.VALUE_15;
serviceProvider = new ServiceProvider(29);
bindingKey = new BindingKey(TypeKeys.of(ServiceComponent29.class), serviceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

originEnum = OriginEnum.VALUE_4;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent4.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(23);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent23.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

// ComponentProvider 0, 1 and 2 appear only near the end, each with one of DefinitionOptions 16, 17
// and 18, after their higher indices were registered.
definitionOptions = DefinitionOptions.VALUE_16;
componentProvider = new ComponentProvider(0);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent0.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

originEnum = OriginEnum.VALUE_5;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent5.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_6;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent6.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(24);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent24.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

definitionOptions = DefinitionOptions.VALUE_17;
componentProvider = new ComponentProvider(1);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent1.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

originEnum = OriginEnum.VALUE_9;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent9.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_10;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent10.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

// FactoryProvider 25 to 29 close the factory blocks. With these, every factory index from 0 to 29
// has been bound once.
factoryProvider = new FactoryProvider(25);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent25.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(26);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent26.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(27);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent27.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(28);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent28.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

factoryProvider = new FactoryProvider(29);
bindingKey = new BindingKey(TypeKeys.of(FactoryComponent29.class), factoryProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_11;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent11.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

definitionOptions = DefinitionOptions.VALUE_18;
componentProvider = new ComponentProvider(2);
bindingKey = new BindingKey(TypeKeys.of(ProvidedComponent2.class), componentProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
ValueSetter.bindTo(new BindingEntry(registry, binding0), definitionOptions);

// InstanceComponent0 is bound here so that binding0 holds its binding for the secondary-type step
// below. A bind placed between the two would move the secondary type to another definition.
instanceProvider = new InstanceProvider(0, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent0.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
// also register this binding under its secondary type
KClass secondaryType = TypeKeys.of(SecondaryComponent.class);
// The definition is reached through the binding's key, and SecondaryComponent is appended to its
// secondary types. This is the same read-append-write update that apply2 makes in cases 0 to 18.
BindingKey definitionKey = binding0.key;
definitionKey.definition.setSecondaryTypes(CollectionHelpers.plus((Collection) definitionKey.definition.getSecondaryTypes(), secondaryType));
// The mapping key is built from the secondary type with a null second argument.
String mappingKey = MappingKeys.indexKey(secondaryType, null);
// Maps the key straight to this binding's factory, so a lookup by SecondaryComponent reaches the
// InstanceComponent0 factory. This runs even when isBound was false and the add above was skipped.
registry.mappings.put(mappingKey, binding0.factory);

instanceProvider = new InstanceProvider(2, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent2.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

// OriginEnum values 12 to 23 are bound here in unbroken ascending order. None carries an option,
// and each uses its own component class.
originEnum = OriginEnum.VALUE_12;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent12.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_13;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent13.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_14;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent14.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_15;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent15.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_16;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent16.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_17;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent17.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_18;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent18.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_19;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent19.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_20;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent20.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_21;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent21.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_22;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent22.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_23;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent23.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

// InstanceProvider indices 3 to 11 run in order here, then 13 to 15. Index 12 and indices 16 to 18
// were bound earlier, and 0 to 2 just above.
instanceProvider = new InstanceProvider(3, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent3.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

instanceProvider = new InstanceProvider(4, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent4.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

instanceProvider = new InstanceProvider(5, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent5.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

instanceProvider = new InstanceProvider(6, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent6.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

instanceProvider = new InstanceProvider(7, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent7.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

instanceProvider = new InstanceProvider(8, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent8.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

instanceProvider = new InstanceProvider(9, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent9.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

instanceProvider = new InstanceProvider(10, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent10.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

instanceProvider = new InstanceProvider(11, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent11.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

// Index 13 follows 11 directly because 12 was already bound in the middle of configure.
instanceProvider = new InstanceProvider(13, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent13.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_24;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent24.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_25;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent25.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

instanceProvider = new InstanceProvider(14, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent14.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

instanceProvider = new InstanceProvider(15, (byte) 0);
bindingKey = new BindingKey(TypeKeys.of(InstanceComponent15.class), instanceProvider, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

// The last two origin values, 26 and 27, close the method. After OriginComponent27, configure
// returns without any further registration.
originEnum = OriginEnum.VALUE_26;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent26.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}

originEnum = OriginEnum.VALUE_27;
bindingKey = new BindingKey(TypeKeys.of(OriginComponent27.class), originEnum, 1);
binding0 = Injector.bind(bindingKey, registry);
if (registry.isBound()) {
        registry.add(binding0);
}
}
}
