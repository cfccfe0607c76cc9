package app.core;

import java.util.Collections;
import java.util.Map;

/**
 * An encoded field: its name, and properties such as its protobuf tag (keyed by the property's
 * type).
 */
public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }
}
