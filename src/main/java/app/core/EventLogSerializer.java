/*
 * Encodes an EventsDropped record through a DataEncoderContext, writing its count as a long and
 * its reason as a second field. Each field has a descriptor whose property map links
 * LogEvent.class to a numeric key, 1 for the count and 3 for the reason.
 */
package app.core;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class EventLogSerializer implements ObjectEncoder {
    public static final EventLogSerializer instance = new EventLogSerializer();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        EventsDropped eventsDropped = (EventsDropped) obj;
        DataEncoderContext dataEncoderContext = (DataEncoderContext) obj2;
        dataEncoderContext.addLong(eventsDroppedCountField, eventsDropped.count);
        dataEncoderContext.add(reasonField, eventsDropped.reason);
    }
    /**
     * Static fields initialize in textual order, after instance exists; encode reads the
     * descriptors only when called, by which point both are set.
     */
    public static final FieldDescriptor eventsDroppedCountField;
    static {
        FieldKey fieldKey = new FieldKey(1);
        HashMap hashMap = new HashMap();
        hashMap.put(LogEvent.class, fieldKey);
        // The map is copied into a new HashMap and wrapped read-only, so the descriptor's
        // properties cannot be changed through it.
        eventsDroppedCountField = new FieldDescriptor("eventsDroppedCount", Collections.unmodifiableMap(new HashMap(hashMap)));
    }

    public static final FieldDescriptor reasonField;
    static {
        FieldKey fieldKey = new FieldKey(3);
        HashMap hashMap = new HashMap();
        hashMap.put(LogEvent.class, fieldKey);
        reasonField = new FieldDescriptor("reason", Collections.unmodifiableMap(new HashMap(hashMap)));
    }

}
