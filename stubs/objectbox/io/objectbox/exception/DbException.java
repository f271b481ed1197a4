// Stand-in for ObjectBox's DbException, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
package io.objectbox.exception;

public class DbException extends RuntimeException {
    /**
     * Only a message constructor; ObjectBox's DbException also accepts a cause.
     */
    public DbException(String message) {
        super(message);
    }
}
