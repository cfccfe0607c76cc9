package app.core;

/**
 * What a decoder output shows: its caption text.
 */
public final class BufferSource {
    public final String text;

    public BufferSource(String text) {
        this.text = text;
    }
}
