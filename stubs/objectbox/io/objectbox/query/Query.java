/*
 * Stand-in for ObjectBox's native store, used on machines without its native library (see
 * io.objectbox.BoxStore). A query is the filter and order its builder made, run over the box's
 * stored objects each time; its subscribers are served by objectbox-java's QueryPublisher.
 */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.reactive.SubscriptionBuilder;

import java.io.Closeable;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class Query<T> implements Closeable {
    private final Box<T> box;
    private final Predicate<T> filter;
    private final Comparator<T> order;
    private final QueryPublisher<T> publisher;

    Query(Box<T> box, Predicate<T> filter, Comparator<T> order) {
        this.box = box;
        this.filter = filter;
        this.order = order;
        this.publisher = new QueryPublisher<>(this, box);
    }

    public T findFirst() {
        List<T> found = box.internalFind(filter, order, 0, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<T> find() {
        return box.internalFind(filter, order, 0, 0);
    }

    public List<T> find(long offset, long limit) {
        return box.internalFind(filter, order, offset, limit);
    }

    public long remove() {
        return box.internalRemove(filter);
    }

    /** Nothing to release: the filter holds no native resources. */
    @Override
    public void close() {
    }

    /** The results now (unless onlyChanges) and after every change of the box. */
    public SubscriptionBuilder<List<T>> subscribe() {
        return new SubscriptionBuilder<>(publisher, null);
    }
}
