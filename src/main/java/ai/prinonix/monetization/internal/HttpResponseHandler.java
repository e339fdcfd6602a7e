/*
 * Turns an HTTP response into a result object. Codes below 400 go to HttpResultParser; higher
 * codes produce an exception object, which is returned rather than thrown.
 */
package ai.prinonix.monetization.internal;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.Charsets;

import org.json.JSONObject;

public final class HttpResponseHandler implements ResponseHandler {
    public final HttpResultParser executor = new HttpResultParser();

    @Override
    public final Object handle(int code, String contentType, byte[] body) {
        if (code < 400) {
            return this.executor.handle(code, contentType, body);
        }
        Object m$impl;
        // A null body is treated as empty. A body that is not JSON, or lacks a string error field,
        // falls back to ApiException with the raw body text. Example: 500 with {"error":"x"}
        // yields ServerErrorException("x", 500).
        String bodyStr = body != null ? new String(body, Charsets.UTF_8) : "";
        try {
            Result.Companion companion = Result.Companion;
            JSONObject json = new JSONObject(bodyStr);
            String value = json.getString("error");
            m$impl = new ServerErrorException(value, code);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            m$impl = new ApiException(bodyStr, code);
        }
        return m$impl;
    }
}
