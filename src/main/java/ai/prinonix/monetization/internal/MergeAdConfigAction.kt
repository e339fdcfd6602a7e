package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType

internal class MergeAdConfigAction(
    private val registry: ParamsHolder,
    private val entry: AdSchedule,
    private val context: AdConfigService,
    private val adType: AdType,
    private val settings: KeyStringPair
) {

    operator fun invoke() {
        // A copied map replaces extras, so an entry of the same type is overwritten and the old
        // map stays untouched.
        val updatedConfigs = registry.extras.toMutableMap().apply {
            this[entry.type] = entry
        }.toMap()
        registry.extras = updatedConfigs

        val store = context.dependencies.adUnitManager.value
        // Only the list of the given ad type is replaced; without new sources the current list stays.
        store._refreshed = ListTriple(
            primary = (if (adType == AdType.BANNER) entry.sources else null) ?: store._refreshed.primary,
            secondary = (if (adType == AdType.INTERSTITIAL) entry.sources else null) ?: store._refreshed.secondary,
            tertiary = (if (adType == AdType.REWARDED) entry.sources else null) ?: store._refreshed.tertiary,
        )
        // Recalculate only after _refreshed holds the merged lists.
        store.recalculate(adType)
        context.dependencies.userIdProvider.value.serverContext = settings.name
    }
}
