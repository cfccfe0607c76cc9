package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the remote-config service: a store of flags read by key. Nothing is fetched; a key
 * that was never set reads as null, so every flag is off until a value is put in.
 */
public final class RemoteConfig {
    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    private RemoteConfig() {
    }

    public static Object getValue(String key) {
        return values.get(key);
    }

    /** Puts a value as the service would deliver it; null removes the key. */
    public static void setValue(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
