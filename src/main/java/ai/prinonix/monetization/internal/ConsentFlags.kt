/*
 * Carries coppa and gdpr booleans, each nullable so a flag can be absent.
 */
package ai.prinonix.monetization.internal

internal data class ConsentFlags(@JvmField val coppa: Boolean?, @JvmField val gdpr: Boolean?)
