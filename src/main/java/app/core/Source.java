package app.core;

import kotlinx.coroutines.channels.ReceiveChannel;

/**
 * Items sent to be classified; closing the channel ends them.
 */
public final class Source {
    public final ReceiveChannel channel;

    public Source(ReceiveChannel channel) {
        this.channel = channel;
    }
}
