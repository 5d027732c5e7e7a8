/*
 * Stand-in for ObjectBox's native store, used on machines without its native library (ObjectBox
 * serves it for x86-64 only). build/android.py builds stubs/objectbox in place of the objectbox-java
 * classes of the same names on aarch64, or when asked (-Dobjectbox.standin=true, OBJECTBOX_STANDIN=1).
 * The store keeps each entity's objects in memory; change notices go through objectbox-java's own
 * publishers.
 */
package io.objectbox;

import io.objectbox.reactive.DataPublisher;
import io.objectbox.reactive.SubscriptionBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BoxStore {
    private final Map<Class<?>, EntityInfo<?>> infoByClass = new HashMap<>();
    private final Map<Integer, Class<?>> classByTypeId = new HashMap<>();
    private final int[] allEntityTypeIds;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final ObjectClassPublisher objectClassPublisher;
    private final ExecutorService threadPool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ObjectBox stand-in");
        thread.setDaemon(true);
        return thread;
    });

    BoxStore(BoxStoreBuilder builder) {
        allEntityTypeIds = new int[builder.entityInfoList.size()];
        int i = 0;
        for (EntityInfo<?> info : builder.entityInfoList) {
            infoByClass.put(info.getEntityClass(), info);
            classByTypeId.put(info.getEntityId(), info.getEntityClass());
            allEntityTypeIds[i++] = info.getEntityId();
        }
        objectClassPublisher = new ObjectClassPublisher(this);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            box = new Box<>(this, entityClass);
            boxes.put(entityClass, box);
        }
        return box;
    }

    @SuppressWarnings("unchecked")
    <T> EntityInfo<T> getEntityInfo(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) infoByClass.get(entityClass);
        if (info == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity");
        }
        return info;
    }

    public int getEntityTypeIdOrThrow(Class<?> entityClass) {
        return getEntityInfo(entityClass).getEntityId();
    }

    int[] getAllEntityTypeIds() {
        return allEntityTypeIds;
    }

    Class<?> getEntityClassOrThrow(int entityTypeId) {
        Class<?> entityClass = classByTypeId.get(entityTypeId);
        if (entityClass == null) {
            throw new IllegalArgumentException("No entity with type ID " + entityTypeId);
        }
        return entityClass;
    }

    /** Observers of the given entity class hear of every change of its box. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> SubscriptionBuilder<Class<T>> subscribe(Class<T> forClass) {
        return new SubscriptionBuilder<>((DataPublisher) objectClassPublisher, forClass);
    }

    public Future<?> internalScheduleThread(Runnable runnable) {
        return threadPool.submit(runnable);
    }

    /** Called by a box after it changed: its observers (and its queries' observers) are told. */
    void changed(int entityTypeId) {
        objectClassPublisher.publish(new int[]{entityTypeId});
    }
}
