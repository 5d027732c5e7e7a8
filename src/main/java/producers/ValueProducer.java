package producers;

/**
 * The owner producers of the theme sheet's view model, as app.lambdas.SupplierLambda builds them: odd kinds
 * return the fragment itself, even kinds what the wrapped producer returns.
 */
public final class ValueProducer extends app.lambdas.SupplierLambda {
    public ValueProducer(int kind, Object target) {
        super(kind, target);
    }
}
