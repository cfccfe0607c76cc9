package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

// Small types that the database steps and their neighbours in DbMigration use.

/** Five values, first to fifth. */
final class Quintuple {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    Quintuple(Object first, Object second, Object third, Object fourth, Object fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}

/** Kotlin's trimIndent, under the name the code calls. */
final class TextBlocks {
    static String stripIndent(String text) {
        return StringsKt.trimIndent(text);
    }
}

/**
 * Kotlin's joinToString with a transform, as the code calls it: mask bit 1 and 2 set mean prefix
 * and postfix take their default, "".
 */
final class IterableText {
    static String join(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            CodeHolder transform, int mask) {
        return CollectionsKt.joinToString(items, separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", item -> (CharSequence) transform.apply2(item));
    }
}

/** A colour of a ColorPalette. */
final class PaletteColor {
    public final int color;

    PaletteColor(int color) {
        this.color = color;
    }
}

/** Holds an item of the launcher's lists. */
class ItemHolder {
    public Item item;
}

/** The converters of the Shortcut table's stored values. */
final class ShortcutConverters {
}
