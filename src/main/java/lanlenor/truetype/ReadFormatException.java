/*
 * Unchecked read error that carries either a message or a wrapped exception; the wrapped one is
 * kept apart from the standard cause and returned by getException.
 */
package lanlenor.truetype;

public class ReadFormatException extends RuntimeException {
    private Throwable child;

    public ReadFormatException() {
        super();
    }

    public ReadFormatException(Throwable _child) {
        super();
        child = _child;
    }

    public Throwable getException() {
        return child;
    }

    public ReadFormatException(String s) {
        super(s);
    }
}
