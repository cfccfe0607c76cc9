package app.core;

/**
 * Takes released output buffers back into their scheduler's pool, cleared.
 */
public final class OutputHandler {
    public final int kind;
    public final EventScheduler owner;

    public OutputHandler(int kind, EventScheduler owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void release(OutputBuffer buffer) {
        buffer.flags = 0;
        buffer.source = null;
        buffer.startTime = 0;
        buffer.offsetTime = 0;
        owner.outputBuffers.add(buffer);
    }
}
