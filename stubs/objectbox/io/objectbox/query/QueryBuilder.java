/*
 * Stand-in for ObjectBox's native store, for machines without its native library (Linux
 * aarch64), written for this app.
 */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.Date;
import java.util.function.Predicate;

/**
 * Conditions (all must hold) and an order over the objects of one box. Strings compare ignoring
 * the case of ASCII letters; dates compare as epoch milliseconds; a missing (null) value matches no condition and
 * sorts below every other value.
 */
public class QueryBuilder<T> {
    private final Box<T> box;
    private Predicate<T> filter = entity -> true;
    private Comparator<T> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        filter = filter.and(entity -> {
            Object stored = valueOf(entity, property);
            return stored instanceof String && compare(stored, value) == 0;
        });
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        filter = filter.and(entity -> {
            Object stored = valueOf(entity, property);
            return stored != null && compare(stored, value) == 0;
        });
        return this;
    }

    /**
     * Both ends are included.
     */
    public QueryBuilder<T> between(Property<T> property, Date value1, Date value2) {
        long from = value1.getTime();
        long to = value2.getTime();
        filter = filter.and(entity -> {
            Object stored = valueOf(entity, property);
            return stored != null && compare(stored, from) >= 0 && compare(stored, to) <= 0;
        });
        return this;
    }

    /**
     * Highest value first; a later order only breaks ties of an earlier one, and ties keep id
     * order.
     */
    public QueryBuilder<T> orderDesc(Property<T> property) {
        Comparator<T> descending = (a, b) -> compare(valueOf(b, property), valueOf(a, property));
        order = order == null ? descending : order.thenComparing(descending);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, filter, order);
    }

    /**
     * Reads the entity field named by the property, with a Date as its milliseconds and a
     * Boolean as 1 or 0.
     */
    private static Object valueOf(Object entity, Property<?> property) {
        try {
            Field field = entity.getClass().getDeclaredField(property.name);
            field.setAccessible(true);
            Object value = field.get(entity);
            if (value instanceof Date) {
                return ((Date) value).getTime();
            } else if (value instanceof Boolean) {
                return (Boolean) value ? 1L : 0L;
            }
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + property.name, e);
        }
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        } else if (a instanceof String) {
            return lowerAscii((String) a).compareTo(lowerAscii((String) b));
        } else if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
    }

    private static String lowerAscii(String text) {
        StringBuilder lower = new StringBuilder(text);
        for (int i = 0; i < lower.length(); i++) {
            char c = lower.charAt(i);
            if (c >= 'A' && c <= 'Z') {
                lower.setCharAt(i, (char) (c + ('a' - 'A')));
            }
        }
        return lower.toString();
    }
}
