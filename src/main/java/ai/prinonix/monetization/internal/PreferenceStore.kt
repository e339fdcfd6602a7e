/*
 * Suspending key-value store contract with typed writes, string and long reads, and removal;
 * getString takes a caller default while getLong has none.
 */
package ai.prinonix.monetization.internal

internal interface PreferenceStore {
    suspend fun putInt(key: String, value: Int)
    suspend fun putLong(key: String, value: Long)
    suspend fun putFloat(key: String, value: Float)
    suspend fun putDouble(key: String, value: Double)
    suspend fun putBoolean(key: String, value: Boolean)
    suspend fun putString(key: String, value: String?)
    suspend fun getString(key: String, default: String?): String?
    suspend fun getLong(key: String): Long
    suspend fun remove(key: String)
}
