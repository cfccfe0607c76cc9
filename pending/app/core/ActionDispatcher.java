package app.core;

/**
 * Fixed set of constants, each pairing a group code, passed to BaseEnum, with its own code.
 */
public final class ActionDispatcher extends BaseEnum implements CodeHolder {

    /**
     * Every constant here uses group 1, and codes run 0 to 29 with no gaps or repeats.
     */
    public static final ActionDispatcher VALUE_0 = new ActionDispatcher(1, 0);
    public static final ActionDispatcher VALUE_1 = new ActionDispatcher(1, 1);
    public static final ActionDispatcher VALUE_2 = new ActionDispatcher(1, 2);
    public static final ActionDispatcher VALUE_3 = new ActionDispatcher(1, 3);
    public static final ActionDispatcher VALUE_4 = new ActionDispatcher(1, 4);
    public static final ActionDispatcher VALUE_5 = new ActionDispatcher(1, 5);
    public static final ActionDispatcher VALUE_6 = new ActionDispatcher(1, 6);
    public static final ActionDispatcher VALUE_7 = new ActionDispatcher(1, 7);
    public static final ActionDispatcher VALUE_8 = new ActionDispatcher(1, 8);
    public static final ActionDispatcher VALUE_9 = new ActionDispatcher(1, 9);
    public static final ActionDispatcher VALUE_10 = new ActionDispatcher(1, 10);
    public static final ActionDispatcher VALUE_11 = new ActionDispatcher(1, 11);
    public static final ActionDispatcher VALUE_12 = new ActionDispatcher(1, 12);
    public static final ActionDispatcher VALUE_13 = new ActionDispatcher(1, 13);
    public static final ActionDispatcher VALUE_14 = new ActionDispatcher(1, 14);
    public static final ActionDispatcher VALUE_15 = new ActionDispatcher(1, 15);
    public static final ActionDispatcher VALUE_16 = new ActionDispatcher(1, 16);
    public static final ActionDispatcher VALUE_17 = new ActionDispatcher(1, 17);
    public static final ActionDispatcher VALUE_18 = new ActionDispatcher(1, 18);
    public static final ActionDispatcher VALUE_19 = new ActionDispatcher(1, 19);
    public static final ActionDispatcher VALUE_20 = new ActionDispatcher(1, 20);
    public static final ActionDispatcher VALUE_21 = new ActionDispatcher(1, 21);
    public static final ActionDispatcher VALUE_22 = new ActionDispatcher(1, 22);
    public static final ActionDispatcher VALUE_23 = new ActionDispatcher(1, 23);
    public static final ActionDispatcher VALUE_24 = new ActionDispatcher(1, 24);
    /**
     * MAX_LEVEL carries code 25 but is not the largest code: VALUE_26 to VALUE_29 follow it, so a
     * loop or range check bounded by MAX_LEVEL.code leaves those four out.
     */
    public static final ActionDispatcher MAX_LEVEL = new ActionDispatcher(1, 25);

    public static final ActionDispatcher VALUE_26 = new ActionDispatcher(1, 26);
    public static final ActionDispatcher VALUE_27 = new ActionDispatcher(1, 27);
    public static final ActionDispatcher VALUE_28 = new ActionDispatcher(1, 28);
    public static final ActionDispatcher VALUE_29 = new ActionDispatcher(1, 29);

    public final int code;

    /**
     * The constructor is public, so instances outside the listed constants can be created with any
     * group and code.
     */
    public ActionDispatcher(int groupCode, int code) {
        super(groupCode);
        this.code = code;
    }

}
