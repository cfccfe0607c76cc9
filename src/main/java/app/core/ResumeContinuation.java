/*
 * Suspension frame for EntryLoader.load. Its fields keep locals across a suspension. invokeSuspend
 * stores the resumed result, flags the label and re-enters load, passing this frame as the
 * continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;

public final class ResumeContinuation extends ContinuationBase {
   public Object result;
   public int offset;
   public PagingState state;
   public PageRequest request;
   public Object pending;
   public PageSink sink;
   public int count;
   public int label;
   public final EntryLoader owner;

   public ResumeContinuation(EntryLoader owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return this.owner.load(0, null, 0, null, this);
   }
}
