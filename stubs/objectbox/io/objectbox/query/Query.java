/*
 * Stand-in for ObjectBox's native store, for machines without its native library (Linux
 * aarch64), written for this app.
 */
package io.objectbox.query;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * A built query; each call runs it again over the box's current objects.
 */
public class Query<T> {
    private final Box<T> box;
    private final Predicate<T> filter;
    private final Comparator<T> order;

    Query(Box<T> box, Predicate<T> filter, Comparator<T> order) {
        this.box = box;
        this.filter = filter;
        this.order = order;
    }

    /**
     * Returns a new list of the matching objects, in the query's order, else in id order.
     */
    public List<T> find() {
        List<T> found = new ArrayList<>();
        for (T entity : box.getAll()) {
            if (filter.test(entity)) {
                found.add(entity);
            }
        }
        if (order != null) {
            found.sort(order);
        }
        return found;
    }

    /**
     * Returns the first match, or null when nothing matches.
     */
    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return find().size();
    }
}
