/*
 * Shared string constants naming the JSON values the bridge writes, so each key is spelled in one
 * place. The private constructor blocks instances.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// Names of the JSON values that the bridge writes.
final class JsonKeys {
    static final String RAW_PAYLOAD = "rawPayload";
    static final String SESSION_TOKEN = "sessionToken";
    static final String LABEL = "label";
    static final String ALT_LABEL = "altLabel";
    static final String EXTRA_TEXT = "extraText";
    static final String META_VALUE = "metaValue";
    static final String JSON_STATE = "jsonState";
    static final String PRIMARY_PAYLOAD = "primaryPayload";
    static final String SECONDARY_PAYLOAD = "secondaryPayload";
    static final String TRACKING = "tracking";
    static final String ATTACHED = "attached";

    private JsonKeys() {
    }
}
