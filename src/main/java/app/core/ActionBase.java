package app.core;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound function reference: Kotlin's FunctionReferenceImpl under the code's name.
 */
public abstract class ActionBase extends FunctionReferenceImpl {
    public ActionBase(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
