/*
 * Serializes a log batch by passing its event list to the encoder context as one named field,
 * using a shared instance and descriptor.
 */
package app.core;

import java.io.IOException;
import java.util.List;

/** Writes the events of a log batch under the "logRequest" field. */
public final class LogRequestEncoder implements ObjectEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldDescriptor logRequestField = FieldDescriptor.of("logRequest");

    @Override
    public void encode(Object obj, Object obj2) throws IOException {
        LogBatch value = (LogBatch) obj;
        DataEncoderContext ctx = (DataEncoderContext) obj2;
        // The cast means a LogBatch that is not a LogBatchData throws ClassCastException.
        List logEvents = ((LogBatchData) value).events;
        ctx.add(logRequestField, logEvents);
    }
}
