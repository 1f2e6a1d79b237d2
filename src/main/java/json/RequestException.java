/*
 * An unchecked wrapper that keeps the original exception as its cause.
 */
package json;

/**
 * A failed request or a missing value in a reply. Unchecked: most callers let it pass.
 */
public class RequestException extends RuntimeException {
    public RequestException(Throwable cause) {
        super(cause);
    }
}
