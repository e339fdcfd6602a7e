/*
 * Builds the endpoint-change log message each time the instance is invoked.
 */
package ai.prinonix.monetization.internal

internal class EndpointUpdatedLog(
    private val endpoint: String
) : () -> String by ({ "Initialization completed, new endpoint: $endpoint" })
