/*
 * Stand-in for ObjectBox's native store, for machines without its native library (Linux
 * aarch64), written for this app: the property types MyObjectBox names.
 */
package io.objectbox.model;

public final class PropertyType {
    public static final short Bool = 1;
    public static final short Int = 5;
    public static final short Long = 6;
    public static final short Double = 8;
    public static final short String = 9;
    public static final short Date = 10;

    private PropertyType() {
    }
}
