/*
 * Writes a value tree as JSON through one shared JsonWriter: nulls, numbers, booleans, text, enums
 * and collections are written directly, and any other object becomes a JSON object whose fields
 * its registered ObjectEncoder adds by calling add or addLong back on this context. Those calls
 * only make sense while that encoder runs.
 */
package app.core;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * Encodes objects as JSON: each object through the ObjectEncoder registered for its class, which
 * adds the object's fields here by name.
 */
public final class DataEncoderContext {
    /**
     * Looked up by the value's exact class, so a subclass of a registered class finds no encoder.
     */
    private final Map<Class<?>, ObjectEncoder> encoders;
    private final JsonWriter writer;

    public DataEncoderContext(Map<Class<?>, ObjectEncoder> encoders, Writer out) {
        this.encoders = encoders;
        this.writer = new JsonWriter(out);
    }

    /** Writes value as one JSON value to the output. */
    public void encode(Object value) throws IOException {
        write(value);
        // Flushes to out but does not close it.
        writer.flush();
    }

    public void add(FieldDescriptor field, Object value) throws IOException {
        // JsonWriter expects exactly one value after each name; write supplies it.
        writer.name(field.name);
        write(value);
    }

    public void addLong(FieldDescriptor field, long value) throws IOException {
        writer.name(field.name).value(value);
    }

    private void write(Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof CharSequence) {
            writer.value(value.toString());
        } else if (value instanceof Enum) {
            // An enum is written as its constant's name string, not its ordinal.
            writer.value(((Enum<?>) value).name());
        } else if (value instanceof Collection) {
            writer.beginArray();
            for (Object element : (Collection<?>) value) {
                write(element);
            }
            writer.endArray();
        } else {
            ObjectEncoder encoder = encoders.get(value.getClass());
            if (encoder == null) {
                // Output already written stays in out when this is thrown.
                throw new IOException("No encoder for " + value.getClass().getName());
            }
            writer.beginObject();
            // The encoder's add calls land between these braces, nesting objects recursively.
            encoder.encode(value, this);
            writer.endObject();
        }
    }
}
