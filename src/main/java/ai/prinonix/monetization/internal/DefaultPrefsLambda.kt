/*
 * Supplies the application's default SharedPreferences, resolved from the consent manager's app
 * context each time it is invoked.
 */
package ai.prinonix.monetization.internal

import android.content.SharedPreferences
import android.preference.PreferenceManager

internal class DefaultPrefsLambda(
    private val owner: ConsentManager
) : Function0<SharedPreferences> {
    override fun invoke(): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(owner.context.appContext)
}
