/*
 * LESS and GREATER are shared Decided instances whose compare methods ignore their arguments and
 * return the instance itself, so a chain that reaches one keeps its result through every later
 * call.
 */
package app.core;

import java.util.Comparator;

/**
 * A chain of comparisons that stops at the first difference: ACTIVE goes on comparing, while LESS
 * and GREATER have decided and keep their result.
 */
public abstract class ComparisonChain {
    public static final ComparisonChain ACTIVE = new ActiveComparisonChain();
    public static final ComparisonChain LESS = new Decided(-1);
    public static final ComparisonChain GREATER = new Decided(1);

    public abstract ComparisonChain compare(Object left, Object right, Comparator comparator);

    public abstract ComparisonChain compare(int left, int right);

    public abstract ComparisonChain compareFalseFirst(boolean left, boolean right);

    public abstract ComparisonChain compareTrueFirst(boolean left, boolean right);

    /**
     * Negative, zero or positive; a Decided chain always gives its fixed -1 or 1.
     */
    public abstract int result();

    /**
     * Holds no per-call state, so one instance of each sign serves every chain, and its
     * comparators are never called.
     */
    private static final class Decided extends ComparisonChain {
        private final int result;

        Decided(int result) {
            this.result = result;
        }

        @Override
        public ComparisonChain compare(Object left, Object right, Comparator comparator) {
            return this;
        }

        @Override
        public ComparisonChain compare(int left, int right) {
            return this;
        }

        @Override
        public ComparisonChain compareFalseFirst(boolean left, boolean right) {
            return this;
        }

        @Override
        public ComparisonChain compareTrueFirst(boolean left, boolean right) {
            return this;
        }

        @Override
        public int result() {
            return result;
        }
    }
}
