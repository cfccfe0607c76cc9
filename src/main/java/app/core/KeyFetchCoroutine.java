/*
 * Coroutine body that toggles a boolean preference held by a SecretCommandHandler. invoke builds a
 * fresh instance bound to the same handler through create and starts it with Unit. invokeSuspend
 * first checks the incoming result, then calls PreferenceToggles.toggle with a fixed key and two
 * boolean flags on the handler's preferences.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class KeyFetchCoroutine extends SuspendLambdaBase implements ContinuationFunction {
   public final SecretCommandHandler handler;

   public KeyFetchCoroutine(SecretCommandHandler handler, Continuation completion) {
      // Arity 2 matches invoke, which takes a scope and a completion.
      super(2, completion);
      this.handler = handler;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      CoroutineScope scopeHandle = (CoroutineScope)scope;
      // Each call builds a fresh coroutine for the given completion and starts it with Unit.
      return ((KeyFetchCoroutine)this.create((Continuation)completion, scopeHandle)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      JobHelper.checkResult(result);
      // Whatever toggle returns becomes the coroutine's result.
      return PreferenceToggles.toggle(this.handler.getPreferences(), "bitpit.launcher.key.gvSsAw54FS", false, true);
   }

   @Override
   public final Continuation create(Continuation completion, Object value) {
      return new KeyFetchCoroutine(this.handler, completion);
   }
}
