package ai.prinonix.monetization.internal;

/**
 * RequestBody variant that carries its payload as a string.
 */
public final class StringBody extends RequestBody {
    public final String body;

    public StringBody(String body) {
        this.body = body;
    }
}
