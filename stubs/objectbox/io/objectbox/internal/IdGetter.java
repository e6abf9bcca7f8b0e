/*
 * Stand-in for ObjectBox's native store, for machines without its native library (Linux
 * aarch64), written for this app.
 */
package io.objectbox.internal;

/**
 * Reads an entity's store key; 0 means the entity has not been stored yet.
 */
public interface IdGetter<T> {
    long getId(T object);
}
