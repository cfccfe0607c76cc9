package app.core;

// Types that the dependency module binds as secondary types; so far they are named only as keys.

final class DepC {
}

final class PreferenceRepository {
}

final class EmptyMarker2 {
}

final class PreferenceStore {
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

final class ThemeStateProvider {
}

class SyncFlag {
}

final class ActionDatabase {
}
