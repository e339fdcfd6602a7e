/*
 * Implementations map a status code, content type and body bytes to an untyped result object.
 */
package ai.prinonix.monetization.internal;

/**
 * Raw-response callback.
 */
public interface ResponseHandler {
    Object handle(int code, String contentType, byte[] body);
}
