/*
 * Lazily builds update-result log text showing only the Result's success flag, never its value or
 * error.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType

internal class AdConfigUpdateResultMessage(
    private val adType: AdType,
    private val configResult: Result<Any?>,
) : () -> Any {
    override fun invoke(): Any = "Update ad config for $adType result: ${configResult.isSuccess}"
}
