/*
 * Holds the suspended state of an AccountClient.request call: the L$ fields keep values across
 * suspension, label tracks progress, and invokeSuspend stores the incoming result before
 * re-entering request with this object.
 */
package app.core;

import bitpit.launcher.niagarald.EmailVerificationException;

import kotlin.coroutines.Continuation;

public final class ContinuationState2 extends ContinuationBase {
    public Object L$0;
    public String L$1;
    public bitpit.launcher.niagarald.AccountClient L$2;
    public Object L$3;
    public Object L$4;
    public Object L$7;
    public int label;
    public final bitpit.launcher.niagarald.AccountClient scope;

    public ContinuationState2(bitpit.launcher.niagarald.AccountClient scope, Continuation continuation) {
        super(continuation);
        this.scope = scope;
    }

    @Override
    public final Object invokeSuspend(Object savedState) throws EmailVerificationException {
        this.L$7 = savedState;
        // ORing in Integer.MIN_VALUE sets only the sign bit and keeps the step number in the lower
        // bits, e.g. label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.scope.request(null, null, this);
    }
}
