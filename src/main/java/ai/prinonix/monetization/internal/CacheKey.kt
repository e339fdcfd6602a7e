/*
 * As a data class, two keys are equal when name and both flags match.
 */
package ai.prinonix.monetization.internal

internal data class CacheKey(val name: String?, val enabled: Boolean, val verified: Boolean)
