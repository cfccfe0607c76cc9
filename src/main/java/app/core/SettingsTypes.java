package app.core;

import android.content.SharedPreferences;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

// The settings pages' pieces that the advanced screen and the toggle callback use.

/** Adds the finished item to the builder and starts the next one under nextKey. */
final class PreferenceHelper {
    private PreferenceHelper() {
    }

    static PreferenceItem addAndCreate(ScreenBuilder builder, PreferenceItem previous, String nextKey) {
        builder.add(previous);
        return new PreferenceItem(nextKey);
    }
}

/** A three-argument function object. */
interface TriFunction extends Function3<Object, Object, Object, Object> {
}

/** A settings page: where its values are stored, the host its actions run for, and its model. */
class SettingsPage {
    final SharedPreferences prefs;
    final ActionHost actionHost;
    final SettingsModel model;

    SettingsPage(SharedPreferences prefs, ActionHost actionHost, SettingsModel model) {
        this.prefs = prefs;
        this.actionHost = actionHost;
        this.model = model;
    }
}

/** One setting of a page; actionArgument is the setting's action, a CodeHolder run for the host. */
class SettingItem {
    final Object actionArgument;

    SettingItem(Object actionArgument) {
        this.actionArgument = actionArgument;
    }
}

/** A page's toggle row. */
class ToggleRow {
}

/** The rows a page shows, read again from source on each refresh, in scope. */
class SettingsModel {
    final CoroutineScope scope;
    final Function0<List<?>> source;
    volatile List<?> rows = Collections.emptyList();

    SettingsModel(CoroutineScope scope, Function0<List<?>> source) {
        this.scope = scope;
        this.source = source;
    }
}

final class SettingActions {
    private SettingActions() {
    }

    /** Runs a setting's action for the host. The toggle passes no confirmation and no view. */
    static Object perform(ActionHost host, Object action, boolean confirmed, Object view, int mask) {
        return ((CodeHolder) action).apply2(host);
    }
}
