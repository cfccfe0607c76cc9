package app.core;

import android.os.Bundle;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Keeps the saved state of an activity's parts, each under its key, across the activity's
 * recreation: each part's provider is asked at save time, and the new instance's parts take their
 * state back once.
 */
public final class StateRegistry {
    static final String KEY = "app.core.StateRegistry";

    private final Map<String, Supplier<Bundle>> providers = new LinkedHashMap<>();
    private Bundle restored;

    public void registerSavedStateProvider(String key, Supplier<Bundle> provider) {
        providers.put(key, provider);
    }

    public void performRestore(Bundle savedInstanceState) {
        restored = savedInstanceState != null ? savedInstanceState.getBundle(KEY) : null;
    }

    public void performSave(Bundle outState) {
        Bundle states = new Bundle();
        for (Map.Entry<String, Supplier<Bundle>> provider : providers.entrySet()) {
            states.putBundle(provider.getKey(), provider.getValue().get());
        }
        outState.putBundle(KEY, states);
    }

    /** The state restored under the key, or null; a second call for the same key gives null. */
    public Bundle consumeRestoredState(String key) {
        if (restored == null) {
            return null;
        }
        Bundle state = restored.getBundle(key);
        restored.remove(key);
        return state;
    }
}
