package app.lambdas;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The owner producers of a fragment's view model: odd kinds (1, 5, 7) return the fragment
 * itself, even kinds (2, 6, 8) return what the wrapped producer returns.
 */
public class SupplierLambda extends Lambda implements Function0 {
    public final int kind;
    public final Object target;

    public SupplierLambda(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        if (kind % 2 == 1) return target;
        return ((Function0) target).invoke();
    }
}
