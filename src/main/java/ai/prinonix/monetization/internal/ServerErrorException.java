package ai.prinonix.monetization.internal;

public final class ServerErrorException extends ApiException {
    /**
     * ApiException subtype for error bodies carrying a string error field.
     */
    public ServerErrorException(String message, Integer statusCode) {
        super(message, statusCode);
    }
}
