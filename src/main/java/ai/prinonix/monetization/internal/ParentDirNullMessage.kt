/*
 * Builds, on demand, a fixed message for a missing parent directory.
 */
package ai.prinonix.monetization.internal

internal object ParentDirNullMessage : () -> String {
    override fun invoke(): String = "Parent dir is null"

}
