package ai.prinonix.monetization.internal

/** Uninitialized-getAdUnit diagnostic. */
internal object GetAdUnitBeforeInitMessage : () -> String by ({ "'getAdUnit' is called before 'init' call" })
