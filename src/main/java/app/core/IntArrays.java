/*
 * Holds one shared zero-length int array for code that needs an empty int result.
 */
package app.core;

public abstract class IntArrays {

    static public final int[] EMPTY_INTS = new int[0];
}
