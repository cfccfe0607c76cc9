/*
 * Suspension frame for SessionRunner.run. Its fields keep the request, controller, session, flag
 * and result across a suspension. invokeSuspend records the result, flags the label and re-enters
 * run, passing this frame.
 */
package app.core;

import kotlin.coroutines.Continuation;

public final class SessionContinuation extends ContinuationBase {
   public int label;
   public SessionRequest request;
   public SessionController controller;
   public Session session;
   public boolean flag;
   public Object result;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return SessionRunner.run(null, null, false, this);
   }

   public SessionContinuation(Continuation completion) {
      super(completion);
   }
}
