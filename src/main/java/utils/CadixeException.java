/*
 * Checked exception with a message and an optional wrapped Throwable, which is kept only in
 * _wrappedException and returned by getWrappedException; it is never passed to Exception as its
 * cause.
 */
package utils;

public class CadixeException extends Exception {
    public Throwable getWrappedException() {
        return _wrappedException;
    }

    public Throwable _wrappedException = null;

    public CadixeException() {
        super();
    }

    public CadixeException(String msg) {
        super(msg);
    }

    public CadixeException(String msg, Throwable t) {
        super(msg);

        _wrappedException = t;
    }

    public CadixeException(Throwable t) {
        super();

        _wrappedException = t;
    }
}
