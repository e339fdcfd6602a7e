package ai.prinonix.monetization.internal

import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds

internal class RetryAttemptMessage(
    private val name: String,
    private val delay: Ref.LongRef,
) : () -> Any {
    override fun invoke(): Any {
        // delay is read at invoke time, so the text shows its current value; element 5 gives "5
        // sec."
        return "$name attempt failure, next attempt in ${delay.element.seconds.inWholeSeconds} sec."
    }
}
