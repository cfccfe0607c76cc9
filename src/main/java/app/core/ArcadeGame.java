package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import bitpit.launcher.ui.HomeActivity;
import java.util.Random;
import kotlinx.coroutines.CoroutineScope;

/**
 * The arcade game on the home screen: a ball falls; tapping it scores a point and drops a new one,
 * a little faster; tapping beside it pauses or resumes; a ball that reaches the bottom ends the
 * game. Its steps are ActionDispatcher's cases 20 (game over), 21 (pause) and 22 (run).
 */
public final class ArcadeGame {
    static final int RUNNING = 3;
    static final int PAUSED = 4;
    static final int OVER = 5;

    public final HomeActivity activity;
    public final Context context;
    public final Object iconLoader;
    public final CoroutineScope scope;
    /** Makes the haptic effects: a TransitionProvider. */
    public final Object transitions;
    public final Object themeManager;
    public final SharedPreferences preferences;
    /** Logs the played game: an Analytics. */
    public final Object analytics;
    public final Object fontManager;
    public final GameSession session = new GameSession();
    public final View gameView;
    public final ViewTransition overlayTransition;
    public int state;
    /** Counts the step tasks made; only the latest one moves the ball. */
    public int stepRun;
    float ballX = 0.5F;
    private final Random random = new Random();

    public ArcadeGame(HomeActivity activity, Context context, Object iconLoader, CoroutineScope scope,
            Object transitions, Object themeManager, SharedPreferences preferences, Object analytics,
            Object fontManager) {
        this.activity = activity;
        this.context = context;
        this.iconLoader = iconLoader;
        this.scope = scope;
        this.transitions = transitions;
        this.themeManager = themeManager;
        this.preferences = preferences;
        this.analytics = analytics;
        this.fontManager = fontManager;
        overlayTransition = ((TransitionProvider) transitions).create(3, ActionDispatcher.VALUE_24);
        gameView = new GameView(context);
        activity.contentRoot.addView(gameView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        session.listeners.add(this);
        activity.homeScreen.listeners.add(this);
        ActionDispatcher.VALUE_22.apply2(this);
    }

    /**
     * Sets the state and, unless bit 1 of mask leaves it as it is, the ball's progress (0 to 1). A
     * state other than running ends the step tasks.
     */
    public static void updateState(ArcadeGame game, int state, float progress, int mask) {
        if (state != RUNNING) {
            game.stepRun++;
        }
        game.state = state;
        if ((mask & 2) == 0) {
            game.session.progress = progress * game.session.total;
        }
        game.gameView.invalidate();
    }

    /** The label put before the best score. */
    public static String scoreLabel(int highScore) {
        return "\u2605 " + highScore;
    }

    /** The ball was tapped: a point, and a new ball from the top at the new speed. */
    void hit() {
        session.score++;
        ballX = 0.1F + 0.8F * random.nextFloat();
        session.progress = 0;
        ActionDispatcher.VALUE_22.apply2(this);
    }

    final class GameView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GameView(Context context) {
            super(context);
            setBackgroundColor(Color.argb(0xCC, 0x10, 0x20, 0x40));
            paint.setTextSize(48);
        }

        float radius() {
            return Math.min(getWidth(), getHeight()) / 12F;
        }

        float ballY() {
            return radius() + session.progress / session.total * (getHeight() - 2 * radius());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(Color.YELLOW);
            canvas.drawCircle(ballX * getWidth(), ballY(), radius(), paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(session.score), 32, 64, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_DOWN || state == OVER) {
                return true;
            }
            if (state == PAUSED) {
                ActionDispatcher.VALUE_22.apply2(ArcadeGame.this);
            } else if (Math.hypot(event.getX() - ballX * getWidth(), event.getY() - ballY()) <= radius()) {
                hit();
            } else {
                ActionDispatcher.VALUE_21.apply2(ArcadeGame.this);
            }
            return true;
        }
    }
}
