/*
 * Stand-in for ObjectBox's native store, used on machines without its native library (see
 * BoxStore). A box holds its own copies of the stored objects by id: put stores a copy of each
 * property (as the entity's _ class lists them), get and queries hand out fresh copies.
 */
package io.objectbox;

import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public class Box<T> {
    private final BoxStore store;
    private final Class<T> entityClass;
    private final EntityInfo<T> entityInfo;
    private final Constructor<T> constructor;
    private final Map<String, Field> fields = new HashMap<>();
    private final Field idField;
    private final TreeMap<Long, T> objects = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, Class<T> entityClass) {
        this.store = store;
        this.entityClass = entityClass;
        this.entityInfo = store.getEntityInfo(entityClass);
        try {
            constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            for (Property<T> property : entityInfo.getAllProperties()) {
                if (!property.isVirtual) {
                    fields.put(property.name, field(entityClass, property.name));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Entity " + entityClass.getName() + " can't be stored", e);
        }
        idField = fields.get(entityInfo.getIdProperty().name);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    /** A new object with the stored properties of source; lists are copied too. */
    private T copy(T source) {
        try {
            T target = constructor.newInstance();
            for (Field field : fields.values()) {
                Object value = field.get(source);
                field.set(target, value instanceof List ? new ArrayList<>((List<?>) value) : value);
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of a property on an entity object, for queries. */
    public Object internalValueOf(T entity, Property<T> property) {
        try {
            return fields.get(property.name).get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public BoxStore getStore() {
        return store;
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }

    public T get(long id) {
        synchronized (this) {
            T stored = objects.get(id);
            return stored == null ? null : copy(stored);
        }
    }

    /** Stores the object; an id of 0 takes the next free id, which is set on the object. */
    public long put(T entity) {
        long id = store(entity);
        store.changed(entityInfo.getEntityId());
        return id;
    }

    public void put(Collection<T> entities) {
        if (entities.isEmpty()) {
            return;
        }
        for (T entity : entities) {
            store(entity);
        }
        store.changed(entityInfo.getEntityId());
    }

    private synchronized long store(T entity) {
        long id = entityInfo.getIdGetter().getId(entity);
        if (id == 0) {
            id = ++lastId;
            try {
                idField.set(entity, id);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        } else {
            lastId = Math.max(lastId, id);
        }
        objects.put(id, copy(entity));
        return id;
    }

    public boolean remove(long id) {
        boolean removed;
        synchronized (this) {
            removed = objects.remove(id) != null;
        }
        if (removed) {
            store.changed(entityInfo.getEntityId());
        }
        return removed;
    }

    public boolean remove(T entity) {
        return remove(entityInfo.getIdGetter().getId(entity));
    }

    @SafeVarargs
    public final void put(T... entities) {
        for (T entity : entities) {
            put(entity);
        }
    }

    /** Copies of all stored objects, by id. */
    public List<T> getAll() {
        return internalFind(stored -> true, null, 0, 0);
    }

    public synchronized long count() {
        return objects.size();
    }

    public void remove(Collection<T> entities) {
        for (T entity : entities) {
            remove(entity);
        }
    }

    public void removeAll() {
        synchronized (this) {
            objects.clear();
        }
        store.changed(entityInfo.getEntityId());
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    public QueryBuilder<T> query(QueryCondition<T> queryCondition) {
        return query().apply(queryCondition);
    }

    /** Copies of the stored objects that pass filter, by id or in the given order, from offset on. */
    public synchronized List<T> internalFind(Predicate<T> filter, Comparator<T> order, long offset, long limit) {
        List<T> found = new ArrayList<>();
        for (T stored : objects.values()) {
            if (filter.test(stored)) {
                found.add(stored);
            }
        }
        if (order != null) {
            found.sort(order);
        }
        List<T> result = new ArrayList<>();
        for (long i = offset; i < found.size() && (limit <= 0 || i < offset + limit); i++) {
            result.add(copy(found.get((int) i)));
        }
        return result;
    }

    /** Removes the stored objects that pass filter; returns how many there were. */
    public long internalRemove(Predicate<T> filter) {
        long count = 0;
        synchronized (this) {
            for (Iterator<T> it = objects.values().iterator(); it.hasNext(); ) {
                if (filter.test(it.next())) {
                    it.remove();
                    count++;
                }
            }
        }
        if (count > 0) {
            store.changed(entityInfo.getEntityId());
        }
        return count;
    }
}
