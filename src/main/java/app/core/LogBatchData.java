package app.core;

import java.util.List;

/**
 * A log batch holding its events.
 */
public final class LogBatchData extends LogBatch {
    public final List events;

    public LogBatchData(List events) {
        this.events = events;
    }
}
