/*
 * A message sent once to a MessageHost's handler, whose sender can block until delivery is
 * reported. send posts it, or reports failed delivery if the host is released or its thread has
 * died; markDelivered records the outcome and wakes waiters; waitUntilDelivered waits with a
 * deadline. All three share the delivery flags under this object's monitor.
 */
package app.core;

import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.TimeoutException;

public final class PendingMessage {
    public final MessageClock clock;
    public final Looper looper;
    public final MessageHost owner;
    public final MessageRecipient target;
    public boolean isSent, deliveredOk, isDelivered;
    public int type;
    public Object payload;

    public PendingMessage(MessageHost owner, MessageTarget target, MessagePayload payload, int type, MessageClock clock, Looper looper) {
        this.owner = owner;
        this.target = target;
        this.payload = payload;
        this.type = type;
        this.looper = looper;
        this.clock = clock;
    }

    public final void send() {
        // A second send fails this check.
        Checks.checkState(!this.isSent);
        this.isSent = true;
        MessageHost host = owner;
        // Holding the host's lock keeps the release check and the posting together.
        synchronized (host) {
            if (host.released || !host.looper.getThread().isAlive()) {
                Logger.warn("Ignoring messages sent after release.");
                markDelivered(false);
                return;
            }
            host.handler.obtainMessage(14, this).sendToTarget();
        }
    }

    public final void markDelivered(boolean ok) {
        synchronized (this) {
            // OR keeps deliveredOk true once any report succeeds.
            deliveredOk |= ok;
            isDelivered = true;
            notifyAll();
        }
    }

    public final synchronized void waitUntilDelivered(long timeout) throws InterruptedException, TimeoutException {
        Checks.checkState(isSent);
        // Waiting on this message's looper thread is rejected.
        Checks.checkState(looper.getThread() != Thread.currentThread());
        clock.getClass();
        long deadline = SystemClock.elapsedRealtime() + timeout;
        // With timeout 500 started at 1000, the deadline is 1500; a wake-up at 1200 without
        // delivery waits again for 300. A timeout of zero or less never waits.
        for (long remaining = timeout; !isDelivered && remaining > 0; remaining = deadline - SystemClock.elapsedRealtime()) {
            clock.getClass();
            wait(remaining);
            clock.getClass();
        }
        // A thrown exception means no delivery was reported in time; the outcome may still arrive
        // later.
        if (!isDelivered) {
            throw new TimeoutException("Message delivery timed out.");
        }
    }
}
