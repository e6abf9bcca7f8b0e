/*
 * Stand-in for ObjectBox's native store, for machines without its native library (Linux
 * aarch64), written for this app: the entity flag MyObjectBox names.
 */
package io.objectbox.model;

public final class EntityFlags {
    public static final int USE_NO_ARG_CONSTRUCTOR = 1;

    private EntityFlags() {
    }
}
