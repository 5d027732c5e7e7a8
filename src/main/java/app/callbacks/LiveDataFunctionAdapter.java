/*
 * Lets a Kotlin function be registered where a LiveData Observer is expected while tying identity
 * to that function. Two adapters over the same function compare equal and share a hash code
 * whatever their kind. The kind value picks a switch branch, but every branch does the same thing.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

/**
 * Wraps a Function1 so it can be used as the LiveData observer interface. Every kind behaves the
 * same: getFunctionDelegate() returns the delegate and onChanged() forwards the value to it.
 */
public final class LiveDataFunctionAdapter implements Observer, FunctionAdapter {
   /**
    * Used only to choose a switch branch; since no branch differs, the value never changes
    * behavior.
    */
   public final int kind;

   /**
    * The function that every event is forwarded to; equality and the hash code are both taken from
    * it as well.
    */
   public final Function1 delegate;

   public LiveDataFunctionAdapter(Function1 delegate, int kind) {
      this.kind = kind;
      this.delegate = delegate;
   }

   /**
    * Exposed so other FunctionAdapter instances can compare their own delegate against this one in
    * equals.
    */
   @Override
   public final Function1 getFunctionDelegate() {
      switch (this.kind) {
      case 0:
         return this.delegate;
      case 1:
         return this.delegate;
      case 2:
         return this.delegate;
      case 3:
         return this.delegate;
      case 4:
         return this.delegate;
      case 5:
         return this.delegate;
      default:
         return this.delegate;
      }
   }

   /**
    * Passes each emitted value, null included, straight to the delegate with no checks.
    */
   @Override
   public final void onChanged(Object value) {
      switch (this.kind) {
      case 0:
         this.delegate.invoke(value);
         return;
      case 1:
         this.delegate.invoke(value);
         return;
      case 2:
         this.delegate.invoke(value);
         return;
      case 3:
         this.delegate.invoke(value);
         return;
      case 4:
         this.delegate.invoke(value);
         return;
      case 5:
         this.delegate.invoke(value);
         return;
      default:
         this.delegate.invoke(value);
      }
   }

   /**
    * Equal to any object that is both an Observer and a FunctionAdapter whose delegate equals this
    * one's, whatever its class or kind. For example, adapters of kinds 0 and 5 wrapping the same
    * function are equal. Objects of other types, and null, give false.
    */
   @Override
   public final boolean equals(Object other) {
      switch (this.kind) {
      case 0:
         if (other instanceof Observer && other instanceof FunctionAdapter) {
            return this.delegate.equals(((FunctionAdapter) other).getFunctionDelegate());
         }
         return false;
      case 1:
         if (other instanceof Observer && other instanceof FunctionAdapter) {
            return this.delegate.equals(((FunctionAdapter) other).getFunctionDelegate());
         }
         return false;
      case 2:
         if (other instanceof Observer && other instanceof FunctionAdapter) {
            return this.delegate.equals(((FunctionAdapter) other).getFunctionDelegate());
         }
         return false;
      case 3:
         if (other instanceof Observer && other instanceof FunctionAdapter) {
            return this.delegate.equals(((FunctionAdapter) other).getFunctionDelegate());
         }
         return false;
      case 4:
         if (other instanceof Observer && other instanceof FunctionAdapter) {
            return this.delegate.equals(((FunctionAdapter) other).getFunctionDelegate());
         }
         return false;
      case 5:
         if (other instanceof Observer && other instanceof FunctionAdapter) {
            return this.delegate.equals(((FunctionAdapter) other).getFunctionDelegate());
         }
         return false;
      default:
         if (other instanceof Observer && other instanceof FunctionAdapter) {
            return this.delegate.equals(((FunctionAdapter) other).getFunctionDelegate());
         }
         return false;
      }
   }

   /**
    * Returns the delegate's hash, which keeps hashCode consistent with equals, because equal
    * adapters always share an equal delegate.
    */
   @Override
   public final int hashCode() {
      switch (this.kind) {
      case 0:
         return this.delegate.hashCode();
      case 1:
         return this.delegate.hashCode();
      case 2:
         return this.delegate.hashCode();
      case 3:
         return this.delegate.hashCode();
      case 4:
         return this.delegate.hashCode();
      case 5:
         return this.delegate.hashCode();
      default:
         return this.delegate.hashCode();
      }
   }
}
