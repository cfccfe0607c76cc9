/*
 * Tests ArcadeGame by building it directly on a fresh HomeActivity, with its own preferences file
 * and one Analytics recorder per test, and drives its frames by advancing the main looper by set
 * times. Games end either through ActionDispatcher.VALUE_20 or by letting the ball fall unhit. The
 * tests then check the high-score preference, that the game view and listeners are removed, the
 * dialog texts and the logged events. The last test checks single ActionDispatcher entries on
 * small holders: a curve builder, entry holders and a value pair.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.view.MotionEvent;
import bitpit.launcher.Screen;
import bitpit.launcher.ui.HomeActivity;
import java.time.Duration;
import java.util.Arrays;
import kotlinx.coroutines.CoroutineScopeKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The arcade game on the home screen and ActionDispatcher's steps 20 to 29. */
@RunWith(RobolectricTestRunner.class)
public class ArcadeGameTest {
    private static final String HIGH_SCORE = "bitpit.launcher.key.ARCADE_GAME_HIGH_SCORE";
    private HomeActivity activity;
    private SharedPreferences preferences;
    private Analytics analytics = new Analytics();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A separate preferences file named arcade keeps the high score apart from the default
        // preferences.
        preferences = activity.getSharedPreferences("arcade", 0);
    }

    /**
     * Each call makes a new game on the same preferences and analytics, so high scores and events
     * add up across games within one test.
     */
    private ArcadeGame start() {
        return new ArcadeGame(activity, activity, null, CoroutineScopeKt.MainScope(), new TransitionProvider(), null,
                preferences, analytics, null);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String gameOver(int score) {
        ArcadeGame game = start();
        // The score is set directly before VALUE_20 ends the game, and one idle lets the ending
        // run before the view and listeners are checked.
        game.session.score = score;
        ActionDispatcher.VALUE_20.apply2(game);
        idle(0);
        assertEquals(-1, activity.contentRoot.indexOfChild(game.gameView));
        assertTrue(game.session.listeners.isEmpty() && activity.homeScreen.listeners.isEmpty());
        // Dialog texts are joined with | so each expected dialog is one string.
        return String.join("|", Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void gameOverKeepsOnlyABeatenHighScore() {
        preferences.edit().putInt(HIGH_SCORE, 10).apply();
        // With a best of 10, a score of 5 also shows the unlock hint, a tie at 10 is no new high
        // score and has no hint, and 12 replaces the best.
        assertEquals("Game over|\u2605 10 No new high score. Your best is 10 points.\n\n"
                + "Score at least 10 points to unlock the widget stack.|OK", gameOver(5));
        assertEquals(10, preferences.getInt(HIGH_SCORE, 0));
        assertEquals("Game over|\u2605 10 No new high score. Your best is 10 points.|OK", gameOver(10));
        assertEquals("New high score|New high score: 12 points!|OK", gameOver(12));
        assertEquals(12, preferences.getInt(HIGH_SCORE, 0));
        // Each game over logs one arcade_game_played event.
        assertEquals(Arrays.asList("arcade_game_played", "arcade_game_played", "arcade_game_played"), analytics.events);
    }

    private static void tap(ArcadeGame game, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN is sent; the game reacts to it alone.
        game.gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void playerScoresPausesResumesFasterAndLoses() {
        ArcadeGame game = start();
        idle(160);
        // speed 1: ten frames of 16 ms move the ball 160 / 3000 of its fall
        assertEquals(160F / 3000F, game.session.progress / game.session.total, 1e-4);
        int w = game.gameView.getWidth(), h = game.gameView.getHeight();
        // The ball radius is a twelfth of the shorter side, and the tap's y maps the fall fraction
        // onto the span between one radius from the top and the bottom, placing the tap on the
        // ball's centre.
        float r = Math.min(w, h) / 12F;
        tap(game, game.ballX * w, r + game.session.progress / game.session.total * (h - 2 * r));
        // A hit scores one and restarts the fall at zero.
        assertEquals(1, game.session.score);
        assertEquals(0F, game.session.progress, 0F);

        // A tap at (5, 5) toggles pause, and while paused the progress stays at zero.
        tap(game, 5, 5);
        assertEquals(ArcadeGame.PAUSED, game.state);
        idle(160);
        assertEquals(0F, game.session.progress, 0F);

        game.session.score = 30;
        tap(game, 5, 5);
        idle(160);
        // resumed at 30 / 20 + 1 = 2.5
        assertEquals(2.5F * 160F / 3000F, game.session.progress / game.session.total, 1e-4);

        // Another 3000 ms lets the ball finish its fall unhit, which ends the game, stores 30 as
        // the best and shows the dialog.
        idle(3000);
        assertEquals(ArcadeGame.OVER, game.state);
        assertEquals(30, preferences.getInt(HIGH_SCORE, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void curvesEntriesAndPairs() {
        CurveBuilder curve = new CurveBuilder();
        // MAX_LEVEL adds one quick-fall primitive at scale 0.2 and no delay, and the composed
        // effects are compared by equality.
        ActionDispatcher.MAX_LEVEL.apply2(curve);
        assertEquals(VibrationEffect.startComposition()
                .addPrimitive(VibrationEffect.Composition.PRIMITIVE_QUICK_FALL, 0.2f, 0).compose(), curve.composition.compose());
        // VALUE_27 wraps a RawEntry in an EntryHolder; VALUE_26 answers true for it, but false for
        // a holder around a RawEntry built with true.
        EntryHolder holder = (EntryHolder) ActionDispatcher.VALUE_27.apply2(new RawEntry("a", false));
        assertEquals(true, ActionDispatcher.VALUE_26.apply2(holder));
        assertEquals(false, ActionDispatcher.VALUE_26.apply2(new EntryHolder(new RawEntry("b", true))));
        ValuePair pair = new ValuePair("a", "b");
        // VALUE_28 and VALUE_29 return the pair's second and first values as the very same
        // instances.
        assertSame("b", ActionDispatcher.VALUE_28.apply2(pair));
        assertSame("a", ActionDispatcher.VALUE_29.apply2(pair));
    }
}
