// Stand-in for ObjectBox's QueryFilter, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
package io.objectbox.query;

public interface QueryFilter<T> {
    boolean keep(T entity);
}
