package app.core;

import kotlinx.coroutines.channels.ChannelIterator;

/**
 * The reading position in a source.
 */
public final class Cursor {
    public final ChannelIterator iterator;

    public Cursor(Source source) {
        this.iterator = source.channel.iterator();
    }
}
