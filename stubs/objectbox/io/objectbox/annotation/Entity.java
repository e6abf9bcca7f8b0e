/*
 * Stand-in for ObjectBox's native store, for machines without its native library (Linux
 * aarch64), written for this app.
 */
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a stored class. The app's generated Data classes describe each one to the store.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
