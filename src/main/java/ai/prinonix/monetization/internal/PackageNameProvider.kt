/*
 * Returns the application package name from the holder's context on each call.
 */
package ai.prinonix.monetization.internal

internal class PackageNameProvider(private val holder: InstallReferrerProvider) :
    () -> String {
    override fun invoke(): String {
        return holder.context.appContext.packageName
    }
}
