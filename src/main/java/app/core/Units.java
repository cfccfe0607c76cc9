package app.core;

import kotlin.Unit;

// The names under which the code returns Kotlin's Unit; each is the one Unit.INSTANCE.

final class VoidResult {
    public static final Unit INSTANCE = Unit.INSTANCE;
}

final class NoResult {
    public static final Unit INSTANCE = Unit.INSTANCE;
}

final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;
}

final class UnitResult {
    public static final Unit INSTANCE = Unit.INSTANCE;
}

final class EmptyResult {
    public static final Unit INSTANCE = Unit.INSTANCE;
}

final class Done {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
