package ai.prinonix.monetization.internal;

/**
 * Keeps the byte array by reference; it is not copied.
 */
public final class RawBody {
    public final byte[] bytes;

    public RawBody(byte[] bytes) {
        this.bytes = bytes;
    }
}
