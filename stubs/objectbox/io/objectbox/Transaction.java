// Stand-in for ObjectBox's Transaction, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
// Only a type here: the store itself tracks the running transaction.
package io.objectbox;

/**
 * Lacks ObjectBox's commit(), abort() and close().
 */
public class Transaction {
    Transaction() {
    }
}
