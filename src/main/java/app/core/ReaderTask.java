/*
 * Drives a FrameReader for a FrameConnection, reading the preface and then frames until nextFrame
 * returns false; every exit closes the connection with a code pair and closes the reader quietly.
 */
package app.core;

import java.io.IOException;
import kotlin.Unit;

public final class ReaderTask implements Task {

    public final FrameConnection listener;

    public final FrameReader source;

    public ReaderTask(FrameConnection listener, FrameReader source) {
        this.listener = listener;
        this.source = source;
    }

    @Override
    public final Object call() {
        FrameConnection listener = this.listener;
        FrameReader source = this.source;
        try {
            source.readPreface(this);
            // The loop body is empty because nextFrame does all the work, handing each frame to
            // this task.
            do {
            } while (source.nextFrame(false, this));
        } catch (IOException e) {
            // IOException closes with codes 2 and 2 plus the cause and returns normally instead of
            // rethrowing.
            listener.close(2, 2, e);
            Closeables.closeQuietly(source);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            // Any other throwable closes with codes 3 and 3 and is rethrown.
            listener.close(3, 3, null);
            Closeables.closeQuietly(source);
            throw th;
        }
        listener.close(1, 9, null);
        Closeables.closeQuietly(source);
        return Unit.INSTANCE;
    }
}
