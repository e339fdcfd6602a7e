/*
 * Writes the nullable GDPR and COPPA flags to JSON, encoding true as 1 and false as 0.
 */
package ai.prinonix.monetization.internal;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConsentJson {

    /** Serializes [ConsentFlags] into the wire JSON shape. */
    public static JSONObject toJson(ConsentFlags flags) throws JSONException {
        JSONObject json = new JSONObject();
        Boolean gdpr = flags.gdpr;
        // A null flag leaves its key out, so an unset flag stays distinct from an explicit 0.
        if (gdpr != null) {
            json.put("gdpr", gdpr ? 1 : 0);
        }
        Boolean coppa = flags.coppa;
        if (coppa != null) {
            json.put("coppa", coppa ? 1 : 0);
        }

        return json;
    }
}
