package res;

import android.util.TypedValue;

/**
 * One TypedValue per thread for resource lookups that need a scratch value, so a drawable or colour
 * lookup allocates none.
 */
public final class ResourceHelper {
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<TypedValue>() {
        @Override
        protected TypedValue initialValue() {
            return new TypedValue();
        }
    };

    private ResourceHelper() {
    }
}
