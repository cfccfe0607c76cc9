/*
 * Animator listener holding a ViewState; it overrides no callbacks, so animation events do
 * nothing.
 */
package app.core;

import android.animation.AnimatorListenerAdapter;

public final class ViewBoundsAnimatorListener extends AnimatorListenerAdapter {

    private ViewState mViewBounds;

    public ViewBoundsAnimatorListener(ViewState viewState) {
        mViewBounds = viewState;
    }
}
