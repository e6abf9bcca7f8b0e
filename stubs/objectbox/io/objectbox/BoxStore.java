/*
 * Stand-in for ObjectBox's native store, for machines without its native library (Linux
 * aarch64), written for this app.
 */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

/**
 * An in-memory store: one Box per registered entity class. Every write and read locks this
 * object, so boxes may be used from any thread.
 */
public class BoxStore {
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> entityInfo : builder.entities) {
            boxes.put(entityInfo.getEntityClass(), new Box<>(this, entityInfo));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            throw new IllegalArgumentException(entityClass.getName() + " is not an entity of this store");
        }
        return box;
    }
}
