/*
 * Maps an HTTP response to a result value: statuses 200 through 299 give a RawBody wrapping the
 * raw bytes.
 */
package ai.prinonix.monetization.internal;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.Charsets;

public final class HttpResultParser implements ResponseHandler {
    @Override // ai.prinonix.monetization.internal.ResponseHandler
    public final Object handle(int statusCode, String rawText, byte[] rawBytes) {
        if (200 <= statusCode && statusCode < 300) {
            Result.Companion companion = Result.Companion;
            return new RawBody(rawBytes);
        }
        Result.Companion companion2 = Result.Companion;
        // For any other status the body is decoded as UTF-8, or is empty when null; for example,
        // 404 yields an ApiException holding 404, which is returned rather than thrown.
        return new ApiException(rawBytes != null ? new String(rawBytes, Charsets.UTF_8) : "", Integer.valueOf(statusCode));
    }
}
