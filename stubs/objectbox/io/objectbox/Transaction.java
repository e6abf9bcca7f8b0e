/*
 * Stand-in for ObjectBox's native store, for machines without its native library (Linux
 * aarch64), written for this app.
 */
package io.objectbox;

/**
 * Handed to the generated cursors. Writes to the in-memory store are serialised on the BoxStore
 * itself, so a transaction carries nothing more.
 */
public class Transaction {
    Transaction() {
    }
}
