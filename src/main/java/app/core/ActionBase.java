package app.core;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound function reference: Kotlin's FunctionReferenceImpl under the code's name; onAction is
 * its three-argument call, as an entry makes it.
 */
public abstract class ActionBase extends FunctionReferenceImpl {
    public ActionBase(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    public abstract Object onAction(Object p1, Object p2, Object p3);
}
