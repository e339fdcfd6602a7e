package ai.prinonix.monetization.internal

import kotlinx.coroutines.CoroutineScope

/**
 * Builds the regs section from the flags the app set, with the TCF preference as gdpr fallback.
 */
internal class ConsentParamsCollector(
    private val manager: ConsentManager,
) : suspend (CoroutineScope) -> ConsentFlags {
    override suspend fun invoke(scope: CoroutineScope): ConsentFlags {
        // A non-null gdprFlag wins and preferences are never read.
            return ConsentFlags(
                gdpr = manager.gdprFlag ?: run {
                    val prefs = manager.initializer.value
                    // The key is checked first so a missing entry gives null instead of the 0
                    // default.
                    if (prefs.contains("IABTCF_gdprApplies")) {
                        // Only a stored 1 counts as true; any other stored number gives false.
                        prefs.getInt("IABTCF_gdprApplies", 0) == 1
                    } else {
                        null
                    }
                },
                coppa = manager.coppaFlag
            )
    }
}
