/*
 * Tests the JSON encoding of batches of dropped-event records and the method dispatch of a message
 * class. DataEncoderContext picks an encoder by each object's class, so writing a batch needs
 * encoders for both the batch and the event classes. dispatchMethod answers a numeric kind: a
 * cached default instance, a new instance, a builder, a layout, a cached parser, the byte 1, or
 * null.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;

public class EncodersTest {

    @Test
    public void encodesALogRequestOfDroppedEventsThroughTheContext() throws IOException {
        Map<Class<?>, ObjectEncoder> encoders = Map.of(
                EventsDropped.class, EventLogSerializer.instance,
                LogBatchData.class, LogRequestEncoder.INSTANCE);
        StringWriter out = new StringWriter();
        new DataEncoderContext(encoders, out).encode(new LogBatchData(List.of(
                new EventsDropped(5, "MESSAGE_TOO_OLD"), new EventsDropped(2, "CACHE_FULL"))));
        assertEquals("{\"logRequest\":[{\"eventsDroppedCount\":5,\"reason\":\"MESSAGE_TOO_OLD\"},"
                + "{\"eventsDroppedCount\":2,\"reason\":\"CACHE_FULL\"}]}", out.toString());
        // The field keys for the event's count and reason carry the tags 1 and 3.
        assertEquals(1, ((FieldKey) EventLogSerializer.eventsDroppedCountField.properties.get(LogEvent.class)).tag);
        assertEquals(3, ((FieldKey) EventLogSerializer.reasonField.properties.get(LogEvent.class)).tag);

        // An object whose class has no encoder can't be written.
        assertThrows(IOException.class,
                () -> new DataEncoderContext(Map.of(), new StringWriter()).encode(new EventsDropped(1, null)));
    }

    @Test
    public void protoMessageAnswersEachMethodKind() {
        // Kind 4 returns the default instance and registers it in ValueSource.defaultInstances.
        // Kind 1 returns a new, separate instance.
        ProtoMessage defaultInstance = (ProtoMessage) new ProtoMessage().dispatchMethod(4);
        assertSame(defaultInstance, ValueSource.defaultInstances.get(ProtoMessage.class));
        assertNotSame(defaultInstance, defaultInstance.dispatchMethod(1));

        HelpTypeAdapter builder = (HelpTypeAdapter) defaultInstance.dispatchMethod(2);
        assertSame(defaultInstance, builder.defaultInstance);
        assertTrue(builder.instance instanceof ProtoMessage);
        assertNotSame(defaultInstance, builder.instance);

        MessageLayout layout = (MessageLayout) defaultInstance.dispatchMethod(3);
        assertSame(defaultInstance, layout.defaultInstance);
        assertSame(EnumVerifiers.VERIFIER, layout.objects[2]);
        assertSame(RepeatedEntry.class, layout.objects[4]);

        // The parser is created once and then returned again on each later call with kind 5.
        Object parser = defaultInstance.dispatchMethod(5);
        assertEquals(18, ((DefaultParser) parser).kind);
        assertSame(parser, defaultInstance.dispatchMethod(5));
        assertEquals((byte) 1, defaultInstance.dispatchMethod(6));
        assertNull(defaultInstance.dispatchMethod(7));
    }
}
