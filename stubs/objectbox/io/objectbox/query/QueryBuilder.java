/*
 * Stand-in for ObjectBox's native store, used on machines without its native library (see
 * io.objectbox.BoxStore). Conditions become predicates over the stored objects' property values;
 * objectbox-java's condition classes apply themselves here as they do on the native builder.
 */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    public enum StringOrder {
        CASE_INSENSITIVE,
        CASE_SENSITIVE
    }

    private final Box<T> box;
    /** The conditions not yet combined, by handle; build() joins them with "and". */
    private final Map<Long, Predicate<T>> conditions = new LinkedHashMap<>();
    private long lastCondition;
    private Comparator<T> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> apply(QueryCondition<T> queryCondition) {
        ((QueryConditionImpl<T>) queryCondition).apply(this);
        return this;
    }

    private QueryBuilder<T> add(Property<T> property, Predicate<Object> test) {
        conditions.put(++lastCondition, entity -> test.test(box.internalValueOf(entity, property)));
        return this;
    }

    long internalGetLastCondition() {
        return lastCondition;
    }

    void internalAnd(long left, long right) {
        conditions.put(++lastCondition, conditions.remove(left).and(conditions.remove(right)));
    }

    void internalOr(long left, long right) {
        conditions.put(++lastCondition, conditions.remove(left).or(conditions.remove(right)));
    }

    /** A stored number or flag as a long, or null. */
    private static Long asLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Character) {
            return (long) (Character) value;
        }
        return null;
    }

    private static boolean sameString(Object value, String wanted, StringOrder order) {
        return value instanceof String && (order == StringOrder.CASE_SENSITIVE
                ? value.equals(wanted) : ((String) value).equalsIgnoreCase(wanted));
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        return add(property, v -> sameString(v, value, order));
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return add(property, v -> asLong(v) != null && asLong(v) == value);
    }

    public QueryBuilder<T> notEqual(Property<T> property, long value) {
        return add(property, v -> asLong(v) != null && asLong(v) != value);
    }

    public QueryBuilder<T> lessOrEqual(Property<T> property, long value) {
        return add(property, v -> asLong(v) != null && asLong(v) <= value);
    }

    public QueryBuilder<T> in(Property<T> property, String[] values, StringOrder order) {
        return add(property, v -> {
            for (String value : values) {
                if (sameString(v, value, order)) {
                    return true;
                }
            }
            return false;
        });
    }

    public QueryBuilder<T> in(Property<T> property, long[] values) {
        return add(property, v -> {
            Long stored = asLong(v);
            if (stored != null) {
                for (long value : values) {
                    if (stored == value) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    public QueryBuilder<T> order(Property<T> property) {
        return orderBy(property, false);
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return orderBy(property, true);
    }

    /** Orders by the property (nulls first, strings ignoring case); earlier orders come first. */
    private QueryBuilder<T> orderBy(Property<T> property, boolean descending) {
        Comparator<T> comparator = (a, b) -> {
            Object x = box.internalValueOf(a, property);
            Object y = box.internalValueOf(b, property);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            if (x instanceof String) {
                return ((String) x).compareToIgnoreCase((String) y);
            }
            if (x instanceof Float || x instanceof Double) {
                return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
            }
            return Long.compare(asLong(x), asLong(y));
        };
        if (descending) {
            comparator = comparator.reversed();
        }
        order = order == null ? comparator : order.thenComparing(comparator);
        return this;
    }

    /**
     * Build leaves this builder open, so it can build again from the same conditions and order;
     * ObjectBox's builder closes itself once build returns.
     */
    public Query<T> build() {
        Predicate<T> filter = entity -> true;
        for (Predicate<T> condition : conditions.values()) {
            filter = filter.and(condition);
        }
        return new Query<>(box, filter, order);
    }
}
