/*
 * Coroutine body that dismisses its PurchaseSheetFragment owner when run, printing and swallowing
 * any exception that the dismissal throws.
 */
package app.callbacks;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResumeChatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final PurchaseSheetFragment owner;

   public ResumeChatCoroutine(PurchaseSheetFragment owner, Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Builds a fresh copy bound to the given continuation and runs its body at once. It returns
      // Unit rather than a suspended marker, because the body never suspends.
      ResumeChatCoroutine coroutine = (ResumeChatCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ResumeChatCoroutine(this.owner, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine resumed with a failure, before the dismissal is tried.
      ResultKt.throwOnFailure(result);

      try {
         this.owner.dismiss();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return Unit.INSTANCE;
   }
}
