package app.core;

import android.os.Handler;

/**
 * Plain stand-in for the player's analytics collector: it is released on its own handler's thread,
 * and keeps that it was.
 */
public final class PlayerRef {
    public Handler handler;
    public boolean released;

    public void release() {
        released = true;
    }
}
