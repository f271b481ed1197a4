// Stand-in for ObjectBox's IdGetter, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
