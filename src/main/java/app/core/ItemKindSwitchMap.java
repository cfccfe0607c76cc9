/*
 * Fills a table, sized to the number of ItemKind constants, that maps an ordinal to a small case
 * number: 3 gives 1, 4 gives 2, 2 gives 3, 5 gives 4, 6 gives 5, 0 gives 6 and 1 gives 7.
 */
package app.core;

/** Maps {@link ItemKind} ordinals to switch case numbers. */
public abstract class ItemKindSwitchMap {
    /**
     * Any ordinal not assigned in the static block keeps the default 0.
     */
    public static final int[] CASES = new int[ItemKind.values().length];

    static {
        try {
            CASES[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASES[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASES[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASES[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASES[6] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASES[0] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASES[1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
