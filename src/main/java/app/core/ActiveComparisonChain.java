/*
 * Turns int, boolean and Comparator results into the next chain state. A negative sign yields
 * LESS, a positive one GREATER, and zero returns ACTIVE so that later comparisons still run.
 */
package app.core;

import java.util.Comparator;

public final class ActiveComparisonChain extends ComparisonChain {
    public static ComparisonChain forSign(int i) {
        return i < 0 ? ComparisonChain.LESS : i > 0 ? ComparisonChain.GREATER : ComparisonChain.ACTIVE;
    }

    @Override
    public final ComparisonChain compareFalseFirst(boolean z, boolean z2) {
        // Unequal flags put the false one first: z true with z2 false gives 1, so GREATER.
        return forSign(z == z2 ? 0 : z ? 1 : -1);
    }

    @Override
    public final ComparisonChain compare(Object obj, Object obj2, Comparator comparator) {
        return forSign(comparator.compare(obj, obj2));
    }

    @Override
    public final ComparisonChain compare(int i, int i2) {
        return forSign(i < i2 ? -1 : i > i2 ? 1 : 0);
    }

    @Override
    public final int result() {
        // A chain still active means every comparison so far was equal, hence 0.
        return 0;
    }

    @Override
    public final ComparisonChain compareTrueFirst(boolean z, boolean z2) {
        return forSign(z2 == z ? 0 : z2 ? 1 : -1);
    }
}
