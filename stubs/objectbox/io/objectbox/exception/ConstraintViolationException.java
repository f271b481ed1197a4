// Stand-in for ObjectBox's ConstraintViolationException, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
package io.objectbox.exception;

public class ConstraintViolationException extends DbException {
    public ConstraintViolationException(String message) {
        super(message);
    }
}
