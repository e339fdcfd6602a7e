/*
 * Returns the text gathered so far in the given network log buffer.
 */
package ai.prinonix.monetization.internal

class LogContentLambda(
    private val buffer: NetworkLogBuffer,
) : Function0<String> {

    override fun invoke(): String {
        return buffer.log.toString()
    }

}
