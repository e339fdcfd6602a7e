/*
 * Checked API failure whose status code is null when it wraps another throwable.
 */
package ai.prinonix.monetization.internal;

public class ApiException extends Exception {
    public final Integer statusCode;

    public ApiException(Throwable cause) {
        super(cause);
        statusCode = null;
    }

    public ApiException(String message, Integer statusCode) {
        super(message);
        this.statusCode = statusCode;
    }
}
