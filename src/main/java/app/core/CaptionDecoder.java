package app.core;

import java.nio.charset.StandardCharsets;

/**
 * An EventScheduler whose events carry caption text as UTF-8: a text other than the one on screen
 * becomes the next output.
 */
public final class CaptionDecoder extends EventScheduler {
    private String shown;
    private String decoded;

    @Override
    public boolean canRender() {
        return decoded != null && !decoded.equals(shown);
    }

    @Override
    public void processEvent(Event event) {
        decoded = new String(event.data, StandardCharsets.UTF_8);
    }

    /** Drops the queued input and the text on screen, so the next text shows whatever it is. */
    @Override
    public void flush() {
        super.flush();
        shown = null;
        decoded = null;
    }

    @Override
    public BufferSource obtainBuffer() {
        shown = decoded;
        return new BufferSource(shown);
    }
}
