/*
 * Checked exception with a message and an optional wrapped Throwable, which is kept only in
 * _wrappedException and returned by getWrappedException; it is never passed to Exception as its
 * cause.
 */
package utils;

public class EditorException extends Exception {
    public Throwable getWrappedException() {
        return _wrappedException;
    }

    public Throwable _wrappedException = null;

    public EditorException() {
        super();
    }

    public EditorException(String msg) {
        super(msg);
    }

    public EditorException(String msg, Throwable t) {
        super(msg);

        _wrappedException = t;
    }

    public EditorException(Throwable t) {
        super();

        _wrappedException = t;
    }
}
