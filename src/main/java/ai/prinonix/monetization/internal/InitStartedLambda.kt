/*
 * Supplies the fixed message logged when initialization starts.
 */
package ai.prinonix.monetization.internal

object InitStartedLambda : Function0<String> {

    override fun invoke() = "Init started"

}
