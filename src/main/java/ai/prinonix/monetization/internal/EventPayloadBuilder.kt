/*
 * Builds the event's JSON payload string. Session, device and user data are encoded by the
 * service's serializer registry, while app, SDK and consent data use shared encoder objects.
 */
package ai.prinonix.monetization.internal

import org.json.JSONObject

internal class EventPayloadBuilder(
    private val service: ApiRequest,
    private val event: SessionState,
) {
    fun build(): String {
        val registry = service.serializers
        return JSONObject().apply {
            // The session ID is stored in its string form.
            put("id", event.sessionId.toString())
            put("session", registry.sessionJson.toJson(event.session))
            put("app", AppInfoJson.toJson(event.app))
            put("device", registry.deviceJson.deviceToJson(event.device))
            put("user", registry.userJson.toJson(event.user))
            put("sdk", SdkInfoJson.toJson(event.sdk))
            put("regs", ConsentJson.toJson(event.regs))
        }.toString()
    }
}
