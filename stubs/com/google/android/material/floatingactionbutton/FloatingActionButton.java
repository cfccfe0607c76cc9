package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.widget.ImageButton;

/**
 * Stand-in for material's floating action button, whose library resources Debian's aapt can't
 * build: a plain ImageButton.
 */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    /** Told when the button has been hidden. */
    public abstract static class OnVisibilityChangedListener {
        public void onHidden(FloatingActionButton fab) {
        }
    }

    public boolean isOrWillBeShown() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Hides the button (no animation here) and tells listener. */
    public void hide(OnVisibilityChangedListener listener) {
        hide();
        if (listener != null) {
            listener.onHidden(this);
        }
    }
}
