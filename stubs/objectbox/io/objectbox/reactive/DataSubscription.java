// Stand-in for ObjectBox's DataSubscription, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
package io.objectbox.reactive;

public interface DataSubscription {
    void cancel();
}
