/*
 * Stand-in for ObjectBox's native store, for machines without its native library (Linux
 * aarch64), written for this app.
 */
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The objects of one entity class, each kept as its values by property id under its id. A put
 * goes through the entity's generated cursor; a read makes a new entity with its no-argument
 * constructor and sets the fields named by the entity's properties.
 */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final Map<Long, Map<Integer, Object>> objects = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    /**
     * Stores the entity; an id of 0 gets the next free id, which the generated cursor writes
     * back into the entity. Returns the id.
     */
    public long put(T entity) {
        synchronized (store) {
            return entityInfo.getCursorFactory().createCursor(new Transaction(), 0, store).put(entity);
        }
    }

    public void put(Collection<T> entities) {
        if (entities == null) {
            return;
        }
        synchronized (store) {
            for (T entity : entities) {
                put(entity);
            }
        }
    }

    /**
     * Returns a new list of new entities, in id order.
     */
    public List<T> getAll() {
        synchronized (store) {
            List<T> all = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> object : objects.entrySet()) {
                all.add(read(object.getKey(), object.getValue()));
            }
            return all;
        }
    }

    public void remove(long id) {
        synchronized (store) {
            objects.remove(id);
        }
    }

    public void remove(T entity) {
        remove(entityInfo.getIdGetter().getId(entity));
    }

    /**
     * Removes every object; ids given later still follow the highest id given so far.
     */
    public void removeAll() {
        synchronized (store) {
            objects.clear();
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /**
     * Called by Cursor when a put completes: keeps the values under the key, or under a new id
     * when the key is 0, and returns that id. A key this box never gave out is refused.
     */
    long store(long key, Map<Integer, Object> values) {
        if (key > lastId) {
            throw new IllegalArgumentException("Id " + key + " was never given out by the "
                    + entityInfo.getEntityName() + " box; put new objects with id 0");
        }
        long id = key != 0 ? key : ++lastId;
        objects.put(id, values);
        return id;
    }

    private T read(long id, Map<Integer, Object> values) {
        Class<T> entityClass = entityInfo.getEntityClass();
        try {
            Constructor<T> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property<T> property : entityInfo.getAllProperties()) {
                Object value = property.isId ? Long.valueOf(id) : values.get(property.id);
                if (value != null) {
                    Field field = entityClass.getDeclaredField(property.name);
                    field.setAccessible(true);
                    field.set(entity, convert(value, field.getType()));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + entityInfo.getEntityName() + " " + id, e);
        }
    }

    /**
     * Turns a stored value back into the field's type: the cursors store dates as epoch
     * milliseconds, booleans as 1 or 0 and ints in long slots.
     */
    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == Date.class) {
            return new Date(number.longValue());
        } else if (type == boolean.class || type == Boolean.class) {
            return number.longValue() != 0;
        } else if (type == int.class || type == Integer.class) {
            return number.intValue();
        } else if (type == double.class || type == Double.class) {
            return number.doubleValue();
        } else if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        return number.longValue();
    }
}
