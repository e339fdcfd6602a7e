/*
 * Serializes an ad request into JSON text with the request id, a placement object holding the ad
 * type, and session, app, device, user, sdk and regs sections. The session, device and user
 * mappers come from the fetcher's state holder. The app, sdk and regs sections use static helpers.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType

import org.json.JSONObject

internal class RequestJsonBuilder(private val builder: AdFetcher, private val request: AdRequestKey) {

    suspend operator fun invoke(): String {
        val mappers = builder.stateHolder

        return JSONObject().apply {
            put("id", request.uuid.toString())
            put(
                "placement",
                JSONObject().apply {
                    put(
                        "adType",
                        when (request.placement.adType) {
                            AdType.BANNER -> "banner"
                            AdType.INTERSTITIAL -> "interstitial"
                            AdType.REWARDED -> "rewarded"
                        },
                    )
                },
            )
            put("session", mappers.sessionMapper.toJson(request.session))
            put("app", AppInfoJson.toJson(request.app))
            put("device", mappers.deviceMapper.deviceToJson(request.device))
            put("user", mappers.userMapper.toJson(request.user))
            put("sdk", SdkInfoJson.toJson(request.sdk))
            put("regs", ConsentJson.toJson(request.regs))
        }.toString()
    }

}
