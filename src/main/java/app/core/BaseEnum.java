package app.core;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the merged lambda classes: Kotlin's Lambda of the given arity.
 */
public abstract class BaseEnum extends Lambda<Object> {
    public BaseEnum(int arity) {
        super(arity);
    }
}
