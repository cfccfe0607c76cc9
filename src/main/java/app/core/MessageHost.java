package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A player thread that messages are sent to: its handler takes each PendingMessage (what 14) to the
 * message's target on the thread's looper.
 */
public final class MessageHost {
    public boolean released;
    public final Looper looper;
    public final Handler handler;

    public MessageHost(Looper looper) {
        this.looper = looper;
        this.handler = new Handler(looper, this::handleMessage);
    }

    private boolean handleMessage(Message msg) {
        if (msg.what != 14) {
            return false;
        }
        PendingMessage message = (PendingMessage) msg.obj;
        try {
            message.target.handleMessage(message.type, message.payload);
        } finally {
            message.markDelivered(true);
        }
        return true;
    }

    /**
     * Ends the thread once the messages sent before are handled, waiting up to timeoutMs for it;
     * released tells whether it ended in time.
     */
    public void release(long timeoutMs) throws InterruptedException {
        synchronized (this) {
            if (released) {
                return;
            }
            looper.quitSafely();
        }
        looper.getThread().join(timeoutMs);
        synchronized (this) {
            released = !looper.getThread().isAlive();
        }
    }

    public synchronized boolean isReleased() {
        return released;
    }
}
