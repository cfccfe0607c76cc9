package app.core;

// Types that the dependency module binds as secondary types; so far they are named only as keys.

class DepC {
}

final class PreferenceRepository {
}

final class EmptyMarker2 {
}

/** A preferences store (LazyDatabase builds one): its settings and the kind it was built as. */
final class PreferenceStore {
    final int kind;
    final Settings settings;

    PreferenceStore(int kind, Settings settings) {
        this.kind = kind;
        this.settings = settings;
    }
}

final class AppDatabase {
}

final class ShortcutSearchActivity {
}

final class LauncherOverrideGestures {
}

final class HomeItemList {
}

final class HiddenItemList {
}

final class HomeItemSource {
}

final class HomeBackgroundRepository {
}

final class CloudBackend {
}

final class FavoriteStateRepository {
}

class ThemeStateProvider {
}

class SyncFlag {
}

final class ActionDatabase {
}
