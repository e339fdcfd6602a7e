/*
 * Loads stats from the container's revenue tracker; nothing thrown by loadStats is caught here.
 */
package ai.prinonix.monetization.internal

internal class AdRequestRunner(private val module: AdManager) {
    suspend operator fun invoke() {
        val configService = module.container.value.revenueTracker.value
        configService.loadStats()
    }
}
