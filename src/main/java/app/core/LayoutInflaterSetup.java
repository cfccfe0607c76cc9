/*
 * A runnable that installs an activity's delegate as its layout inflater factory, then starts the
 * delegate with the state saved under the "androidx:appcompat" key.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;

public final class LayoutInflaterSetup implements Runnable2 {
    public final BaseActivity activity;

    public LayoutInflaterSetup(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        BaseActivity baseActivity = this.activity;
        ActivityDelegate delegate = baseActivity.getDelegate();
        // The delegate must be an ActivityDelegateImpl, or this cast throws ClassCastException.
        ActivityDelegateImpl delegateImpl = (ActivityDelegateImpl) delegate;
        LayoutInflater from = LayoutInflater.from(delegateImpl.context);
        // The delegate is set only when the inflater has no factory yet, because a LayoutInflater
        // rejects a second factory; otherwise the existing one is kept.
        if (from.getFactory() == null) {
            from.setFactory2(delegateImpl);
        } else {
            boolean z = from.getFactory2() instanceof ActivityDelegateImpl;
        }
        Bundle savedState = ((StateRegistry) baseActivity.savedStateController.registry).consumeRestoredState("androidx:appcompat");
        delegate.onCreate(savedState);
    }
}
