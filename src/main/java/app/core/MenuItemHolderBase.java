package app.core;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Hands a touch that starts on a toolbar button over to the popup that the button opens: dragging
 * off the button opens the popup through invoke, and the popup has the rest of the gesture until
 * the finger lifts, when tryDismiss ends it. While tryDismiss refuses, the hand-over goes on.
 */
public abstract class MenuItemHolderBase implements View.OnTouchListener {
    public final View source;
    private final float touchSlop;
    private boolean forwarding;

    public MenuItemHolderBase(View source) {
        this.source = source;
        this.touchSlop = ViewConfiguration.get(source.getContext()).getScaledTouchSlop();
    }

    /** Opens the popup; true when the gesture is to go to it. */
    public abstract boolean invoke();

    /** The popup, or null. */
    public abstract ShowablePopup getActionProvider();

    /** Ends the hand-over: the popup closes; false keeps the gesture going to it. */
    public boolean tryDismiss() {
        ShowablePopup popup = getActionProvider();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean wasForwarding = forwarding;
        if (wasForwarding) {
            forwarding = goesOnInPopup(event) || !tryDismiss();
        } else {
            forwarding = leavesSource(event) && invoke();
            if (forwarding) {
                // The button lets go of the gesture that the popup now has.
                long now = SystemClock.uptimeMillis();
                MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                source.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        return forwarding || wasForwarding;
    }

    private boolean leavesSource(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && (x < -touchSlop || y < -touchSlop || x >= source.getWidth() + touchSlop || y >= source.getHeight() + touchSlop);
    }

    private boolean goesOnInPopup(MotionEvent event) {
        ShowablePopup popup = getActionProvider();
        int action = event.getActionMasked();
        return popup != null && popup.isShowing() && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
    }
}
