// Stand-in for ObjectBox's UniqueViolationException, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
package io.objectbox.exception;

public class UniqueViolationException extends ConstraintViolationException {
    public UniqueViolationException(String message) {
        super(message);
    }
}
