/*
 * Pairs an install time with a referrer string as an immutable value.
 */
package ai.prinonix.monetization.internal

internal data class InstallInfo(

    val installTime: Long,

    val referrer: String

)
