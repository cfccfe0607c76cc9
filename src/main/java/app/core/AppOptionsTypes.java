package app.core;

// Types of the app drawer and app options that the code names only as field, parameter or cast
// types, with no members of their own.

abstract class IconPackBase {
}

/** An installed icon pack: its package. */
final class IconPackInfo {
    final String packageName;

    IconPackInfo(String packageName) {
        this.packageName = packageName;
    }
}

final class Style {
}

final class Callback {
}
