package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the protobuf-lite messages: a message answers the runtime's method kinds (see MethodMap)
 * through dispatchMethod, and registers its default instance here.
 */
public abstract class ValueSource {
    static final Map<Class<?>, ValueSource> defaultInstances = new ConcurrentHashMap<>();

    public abstract Object dispatchMethod(int kind);

    public static void registerDefaultInstance(Class<?> type, ValueSource defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }
}
