/*
 * Resolves the app's install time and install referrer, caching both in the preference store so
 * that later calls skip the lookup. On the first resolution it asks the referrer fetcher. If no
 * fetcher is usable or the fetcher returns nothing, it falls back to the package's first install
 * time, or the current clock, with an empty referrer. The app label, version name and package name
 * are read lazily from the package manager, and any lookup failure becomes an empty string.
 */
package ai.prinonix.monetization.internal

import com.android.installreferrer.api.InstallReferrerClient

internal class InstallReferrerProvider(
    internal val context: AppContextHolder,
    private val store: PreferenceStore,
    internal val dispatchers: SdkContext,
) {

    private val appName by lazy {
        runCatching { context.appContext.packageManager.getApplicationLabel(context.appContext.applicationInfo).toString() }
            .getOrDefault("")
    }

    private val packageName by lazy { context.appContext.packageName }
    private val versionName by lazy {
        runCatching { context.appContext.packageManager.getPackageInfo(context.appContext.packageName, 0).versionName }
            .getOrDefault("")
    }

    internal val appNameLazy = lazy(AppNameProvider(this))
    internal val appVersionLazy = lazy(AppVersionProvider(this))
    internal val packageNameLazy = lazy(PackageNameProvider(this))

    internal suspend fun resolveReferrer(): InstallInfo {
        val cachedInstallTime = store.getLong("installTime")
        // A stored time of zero or less counts as unresolved and runs the fetch path. Otherwise
        // the cached pair is returned and the referrer is never fetched again.
        if (cachedInstallTime <= 0L) {
            val fallback: suspend () -> InstallInfo = {
                getInstallTime().let { fallbackTime ->
                    store.putLong("installTime", fallbackTime)
                    InstallInfo(installTime = fallbackTime, referrer = "")
                }
            }
            // A fetcher is only usable when the install referrer library is present
            val provider = providers.firstOrNull {
                runCatching { InstallReferrerClient::class.simpleName }.isSuccess
            } ?: return fallback()
            val rawInfo = provider.fetchReferrer() ?: return fallback()
            // A fetched time of zero is replaced by the package's first install time, while the
            // fetched referrer is kept.
            val info = if (rawInfo.installTime != 0L) {
                rawInfo
            } else {
                val freshInstallTime = fallback().installTime
                InstallInfo(installTime = freshInstallTime, referrer = rawInfo.referrer)
            }
            store.putLong("installTime", info.installTime)
            store.putString("installReferrer", info.referrer)
            return info
        }


        val cachedReferrer = store.getString("installReferrer", null) ?: ""
        return InstallInfo(
            installTime = cachedInstallTime,
            referrer = cachedReferrer,
        )
    }

    /**
     * Falls back to the current clock when the package info lookup throws.
     */
    private fun getInstallTime(): Long = runCatching {
        context.appContext.packageManager.getPackageInfo(context.appContext.packageName, 0).firstInstallTime
    }.getOrNull() ?: System.currentTimeMillis()

    private val providers: List<ReferrerFetcher> = listOf(ReferrerFetcher(context, dispatchers))
}
