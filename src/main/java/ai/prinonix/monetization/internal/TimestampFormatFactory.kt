/*
 * Each call returns a new 24-hour formatter with milliseconds, because SimpleDateFormat instances
 * aren't thread-safe.
 */
package ai.prinonix.monetization.internal

import java.text.SimpleDateFormat
import java.util.Locale

internal object TimestampFormatFactory : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.UK)
}
