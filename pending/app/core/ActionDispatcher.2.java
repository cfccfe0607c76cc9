package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;

import bitpit.launcher.R;
import bitpit.launcher.ui.HomeActivity;

import java.util.Collection;

/**
 * Each constant's code selects one branch of apply2, so the same class serves as several unrelated
 * callbacks; what the accessor must be depends on that code.
 */
public final class ActionDispatcher extends BaseEnum implements CodeHolder {
    public static final ActionDispatcher REGISTER_ALPHA = new ActionDispatcher(1, 0);
    public static final ActionDispatcher REGISTER_KAPPA = new ActionDispatcher(1, 9);
    public static final ActionDispatcher MAX_LEVEL = new ActionDispatcher(1, 25);

    public final int code;

    @Override
    public final Object apply2(
            Object accessor) {
        // Stands in where the activity's content root is absent, so the overlay transition starts
        // with a null group.
        ViewGroup noGroup = null;
        NoResult done = NoResult.INSTANCE;
        // Side-effect branches return NoResult.INSTANCE; only branches 26 to 28 and the fallback
        // return a real value.
        switch (this.code) {
            case 0: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                // Branches 0 to 18 each add one component type key. The result of plus is assigned
                // back, so builder.types must not be cached elsewhere before this runs.
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(AlphaComponent.class));
                return done;
            }
            case 1: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(BetaComponent.class));
                return done;
            }
            case 2: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(GammaComponent.class));
                return done;
            }
            case 3: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(DeltaComponent.class));
                return done;
            }
            case 4: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(EpsilonComponent.class));
                return done;
            }
            case 5: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(ZetaComponent.class));
                return done;
            }
            case 6: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(EtaComponent.class));
                // Only the Eta branch also marks the builder as flagged.
                builder.flagged = true;
                return done;
            }
            case 7: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(ThetaComponent.class));
                return done;
            }
            case 8: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(IotaComponent.class));
                return done;
            }
            case 9: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(KappaComponent.class));
                return done;
            }
            case 10: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(LambdaComponent.class));
                return done;
            }
            case 11: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(MuComponent.class));
                return done;
            }
            case 12: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(NuComponent.class));
                return done;
            }
            case 13: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(XiComponent.class));
                return done;
            }
            case 14: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(OmicronComponent.class));
                return done;
            }
            case 15: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(PiComponent.class));
                return done;
            }
            case 16: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(RhoComponent.class));
                return done;
            }
            case 17: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(SigmaComponent.class));
                return done;
            }
            case 18: {
                TypeListBuilder builder = (TypeListBuilder) accessor;
                builder.types = ListOps.plus(
                    (Collection) builder.types,
                    TypeKeys.of(TauComponent.class));
                return done;
            }
            // Delegates to configure; the accessor must be a SetupScope.
            case 19:
                configure((SetupScope) accessor);
                return done;
            case 20: {
                // Game over: tear down the game view, store the high score and show the result dialog
                ArcadeGame game = (ArcadeGame) accessor;
                // The game state is updated before the view is removed and the listeners are
                // detached.
                ArcadeGame.updateState(game, 5, 0.0F, 6);
                ActionDispatcher level = MAX_LEVEL;
                ViewTransition transition = ((TransitionProvider) game.transitions)
                        .create(3, level);
                HomeActivity activity = game.activity;
                ViewGroup container = activity.contentRoot;
                transition.start(container == null ? null : container);
                ArcadeTeardownTask teardown = new ArcadeTeardownTask(game, null);
                TaskScope scope = game.scope;
                // Teardown runs as a launched job on the game's scope, so it may finish after this
                // method returns.
                JobHelper.launch(scope, null, teardown, 3);
                ViewGroup container2 = activity.contentRoot;
                (container2 == null ? null : container2).removeView(game.gameView);
                GameSession session = game.session;
                // Detaching from both the session and the home screen stops further callbacks into
                // a finished game.
                session.listeners.remove(game);
                HomeScreen homeScreen = activity.homeScreen;
                (homeScreen == null ? null : homeScreen).listeners.remove(game);
                SharedPreferences preferences = game.preferences;
                // With no stored value the high score is 0, so a first game scoring 0 is not a new
                // high score.
                int highScore = preferences.getInt("bitpit.launcher.key.ARCADE_GAME_HIGH_SCORE", 0);
                int score = session.score;
                boolean isNewHighScore;
                // The comparison is strict: equalling the stored high score does not count as a
                // new one.
                if (score > highScore) {
                    isNewHighScore = true;
                } else {
                    isNewHighScore = false;
                }
                Bundle bundle = new Bundle();
                bundle.putInt(
                        "score",
                        score);
                ((AnalyticsLogger) game.analytics)
                        .logEvent(bundle, "arcade_game_played");
                if (isNewHighScore) {
                    // The stored value is only ever raised, never lowered.
                    preferences.edit().putInt("bitpit.launcher.key.ARCADE_GAME_HIGH_SCORE", score).apply();
                }
                Context context = game.context;
                String lockedText;
                // Scores from 0 to 9 add the widget-stack-not-unlocked text, so at least 10 points
                // are needed to avoid it.
                if (score <= 9) {
                    lockedText = context.getString(R.string.arcade_game_dialog_widget_stack_not_unlocked_text);
                } else {
                    lockedText = null;
                }
                String scoreText;
                if (isNewHighScore) {
                    scoreText = context.getString(R.string.arcade_game_dialog_new_high_score_text,
                            Integer.valueOf(score));
                } else {
                    // Without a new record, the dialog shows a label for the old high score
                    // followed by a space and its value.
                    String label = ArcadeGame.scoreLabel(highScore);
                    String highScoreText = context.getString(R.string.arcade_game_dialog_no_new_high_score_text,
                            Integer.valueOf(highScore));
                    scoreText = ResourceText.join(game.context,
                            R.string.concatenation_space, 0, 0, label, highScoreText, 6);
                }
                // The unlocked-text line, when present, follows the score text after a blank line.
                String message = lockedText != null
                        ? ResourceText.join(game.context,
                        R.string.concatenation_double_newline, 0, 0, scoreText, lockedText, 6) : scoreText;
                // The dialog job receives the score, the message and the new-high-score flag
                // computed above; the preference write has already been requested.
                JobHelper.launch(scope, null,
                        new ResultDialogTask(isNewHighScore, game, score, message, null), 3);
                return done;
            }
            case 21: {
                ArcadeGame game = (ArcadeGame) accessor;
                ViewGroup container = game.activity.contentRoot;
                ViewGroup target = container != null ? container : noGroup;
                game.overlayTransition.start(target);
                GameSession session = game.session;
                // Progress is passed as a fraction of the session total.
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
                float progress = session.progress / session.total;
                // Speed grows by 1 for every 20 points, starting at 1.0. For example, a score of
                // 30 gives 30 / 20 + 1 = 2.5.
                float speed = session.score / 20.0F + 1.0F;
                TaskContext context = TaskContexts.main;
                ArcadeStepTask step = new ArcadeStepTask(game, 3, progress, speed, null);
                // Unlike the teardown, this step is launched with the main task context.
                JobHelper.launch(
                        game.scope,
                        context,
                        step,
                        2);
                return done;
            }
            case 23: {
                MotionSpec spec = (MotionSpec) accessor;
                MotionDefaults.Companion.getClass();
                // Branches 23 to 25 differ only in the values given to spec.set.
                spec.set(0.2F,
                        5, 0);
                return done;
            }
            case 24: {
                MotionSpec spec = (MotionSpec) accessor;
                MotionDefaults.Companion.getClass();
                spec.set(0.25F,
                        2, 0);
                return done;
            }
            case 25: {
                MotionSpec spec = (MotionSpec) accessor;
                MotionDefaults.Companion.getClass();
                spec.set(0.2F,
                        6, 0);
                return done;
            }
            case 26:
                // Returns true when the entry is not disabled; the result is boxed as a Boolean.
                return !((EntryHolder) accessor)
                        .entry
                        .disabled;
            case 27:
                return EntryConverter.convert((RawEntry) accessor);
            case 28:
                return ((ValuePair) accessor).right;
        }
        // Any code outside 0 to 28 falls through to here and requires a ValuePair accessor.
        return ((ValuePair) accessor).left;
    }
}
