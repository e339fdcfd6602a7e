/*
 * Supplies the SDK's private SharedPreferences file from the configured application context, so
 * every caller uses one fixed file name.
 */
package ai.prinonix.monetization.internal

import android.content.Context
import android.content.SharedPreferences

internal class PrefsProvider(private val owner: SharedPrefsStore) : () -> SharedPreferences {
  override fun invoke(): SharedPreferences {
    return owner.config.appContext.getSharedPreferences(
      "ai.prinonix.monetization.prefs",
      Context.MODE_PRIVATE
    )
  }
}
