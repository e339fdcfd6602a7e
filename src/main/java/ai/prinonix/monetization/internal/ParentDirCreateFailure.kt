/*
 * Builds, on demand, a message reporting that directory dir can't be created.
 */
package ai.prinonix.monetization.internal

import java.io.File

internal class ParentDirCreateFailure(val dir: File) : () -> String {
    override fun invoke(): String = "Can't create parent dir $dir"

}
