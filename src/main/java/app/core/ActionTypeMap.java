package app.core;

/**
 * The when-mapping of ActionType for checkable entries: each constant keeps its ordinal.
 */
final class ActionTypeMap {
    static final int[] $SwitchMap$app$core$ActionType = new int[ActionType.values().length];

    static {
        for (ActionType type : ActionType.values()) {
            $SwitchMap$app$core$ActionType[type.ordinal()] = type.ordinal();
        }
    }
}
