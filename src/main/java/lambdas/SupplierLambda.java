package lambdas;

/**
 * The owner producers of the purchase success dialog's view model, as app.lambdas.SupplierLambda builds them: odd kinds
 * return the fragment itself, even kinds what the wrapped producer returns.
 */
public final class SupplierLambda extends app.lambdas.SupplierLambda {
    public SupplierLambda(int kind, Object target) {
        super(kind, target);
    }
}
