// Stand-in for ObjectBox's DataObserver, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
package io.objectbox.reactive;

public interface DataObserver<T> {
    void onData(T data);
}
