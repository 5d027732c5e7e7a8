package app.callbacks;

/**
 * Coroutine body that calls owner.e0() once.
 */
public final class ResumeChatCoroutine extends w9.h_2 implements D9.p_2 {
   public final PurchaseSheetFragment owner;

   public ResumeChatCoroutine(PurchaseSheetFragment owner, u9.d continuation) {
      super(2, continuation);
      this.owner = owner;
   }

   @Override
   public final Object g(Object scope, Object continuation) {
      // A fresh instance from l() runs the body, so this instance is never resumed itself.
      ResumeChatCoroutine coroutine = (ResumeChatCoroutine) l((O9.w_2) scope, (u9.d) continuation);
      q9.m_2 unit = q9.m_2.a;
      coroutine.o(unit);
      return unit;
   }

   @Override
   public final u9.d l(Object value, u9.d continuation) {
      return new ResumeChatCoroutine(this.owner, continuation);
   }

   @Override
   public final Object o(Object result) {
      v9.a_2 suspended = v9.a_2.COROUTINE_SUSPENDED;
      q5.V5_2.b(result);

      // Any exception from e0() is printed and swallowed, so the coroutine still completes with
      // unit.
      try {
         this.owner.e0();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return q9.m_2.a;
   }
}
