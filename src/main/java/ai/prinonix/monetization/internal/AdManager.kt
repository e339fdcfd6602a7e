/*
 * Coordinates SDK startup and ad reporting. Construction reads app flags and loads the dc config,
 * which initWithRetry later uses as its endpoint source. initWithRetry fetches and applies the ad
 * config first, then loads the stored session and fetches the session result with backoff.
 * applyConfig writes unit sources into the ad unit manager and configCache, restarts one config
 * retry loop per ad type and launches a tracker flush. The other public actions hand this manager
 * to small action classes.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdData
import ai.prinonix.monetization.AdType
import ai.prinonix.monetization.PrinonixSdk
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.Volatile
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AdManager(internal val context: AppContextHolder) {
    @Volatile internal var initCalled = false
    val dispatchers: SdkContext = SdkContext.defaultInstance.value
    val adConfigService by lazy(AdConfigServiceFactory(this))
    val configCache = ParamsHolder()

    val scope by lazy(SdkScopeFactory(this))
    /**
     * storage and container are held as Lazy objects rather than delegates, so callers reach them
     * through .value. Each factory receives this and runs only on first access.
     */
    val storage = lazy(AdServiceProxyFactory(this))
    val container = lazy(ServicesFactory(this))
    val sessionManager by lazy(ServiceBundleFactory(this))
    val eventTracker by lazy(AdTrackerServiceFactory(this))
    val state = AtomicReference(InitState.NOT_INITIALIZED)
    val lock = Any()
    val initListeners = ArrayList<PrinonixSdk.InitListener>()

    init {
        AppFlagsReader.readAppFlags(context.appContext)
        // The init block follows every field declaration, so all fields are set before container
        // is forced here during construction.
        container.value.dcConfigLoader.value.load(context.appContext)
    }

    suspend fun warmUp() {
        container.value.sessionCounter.value.startSession()
        container.value.revenueTracker.value.resetStats()
    }

    suspend fun initialize(publisherId: String) = InitializeSdkAction(this, publisherId)()

    suspend fun runStartupTasks() = AdRequestRunner(this)()

    suspend fun onAdUnitRequested() = CounterIncrementTask(container.value.revenueTracker.value)()

    suspend fun reportAdLoad(data: AdData, type: AdType) = AdPriceReporter(this, data, type)()

    suspend fun reportImpression(data: AdData, type: AdType) = AdLoadFlow(this, data, type).run()


    fun isAdFree(): Boolean {
        return container.value.mediationManager.value.dataCollectionOnly
    }

    suspend fun initWithRetry(name: String): Result<KeyTripleWithName?> {
        val configLoader = AdConfigFetcher(storage.value)
        val fallback = container.value.dcConfigLoader.value.config
        // When dc.json gives no config, the built-in default endpoint is used.
        val baseUrl = fallback?.name ?: "https://sdk.example/api/v1/init"
        val client = NetworkClient(
            interceptors = listOf<ResponseHandler>(HttpResponseHandler()),
        )
        val api = ApiRequest(baseUrl, client, dispatchers)
        val executor = RequestExecutor(dispatchers, configLoader, api)
        // The config is fetched and applied before the session request, so unit sources and
        // endpoints are already in place. A failed config fetch is ignored here.
        loadConfig(name, executor)
        val loader = SessionLoader(sessionManager)
        val sessionState = withContext(sessionManager.dispatchers.computeDispatcher.value) { loader.load() }
        var currentDelayDuration = 5.seconds

        var result: Result<KeyTripleWithName?> = executor.fetchSession(sessionState)
        var isDontRetryError = false

        // 4xx responses are final; other failures are retried with a doubling delay capped at two minutes.
        while (result.isFailure &&
            !isDontRetryError
        ) {
            val error = result.exceptionOrNull()
            // The status is null when the error is not an ApiException, and that case is retried.
            val status = (error as? ApiException)?.statusCode
            // Only a ServerErrorException with status 400 to 499 stops the loop. Other
            // ApiExceptions with a 4xx code still retry, and there is no attempt limit.
            if (error is ServerErrorException && status != null && status in 400 until 500) {
                isDontRetryError = true
            } else {
                LogWriter.logDebug(
                    "",
                    InitRetryLogMessage(currentDelayDuration)
                )
                delay(currentDelayDuration)
                // Delays run 5s, 10s, 20s, 40s and 80s, then stay at 120s.
                currentDelayDuration = minOf(currentDelayDuration * 2, 2.minutes)
                result = executor.fetchSession(sessionState)
            }
        }
        result.getOrNull()?.let { configLoader.fetchConfig(name, it) }
        // The result is returned as is, so a final 4xx failure reaches the caller.
        return result
    }

    fun applyConfig(response: KeyTripleWithName) {
        val units = response.second
        container.value.adUnitManager.value.setGlobals(
            ListTriple(
                units.first.sources, units.second.sources,
                units.third.sources
            )
        )
        // The copy keeps any keys other than the three ad types, which are overwritten below.
        val currentEndpoints = configCache.extras.toMutableMap()
        currentEndpoints[AdType.BANNER] = units.first
        currentEndpoints[AdType.INTERSTITIAL] = units.second
        currentEndpoints[AdType.REWARDED] = units.third
        configCache.extras = currentEndpoints.toMap()
        val service = adConfigService
        val tag = response.first.first
        // Running retry loops are cancelled before the new ones launch, so each entry has a single
        // loop bound to the new tag.
        service.job.cancelChildren()
        val fetchlogic = AdFetcher(tag, service.dispatchers)
        // Iterates a snapshot of extras and launches one loop per entry, including keys kept from
        // earlier configs.
        configCache.extras.toMap().forEach { (adType, cfg) ->
            service.scope.launch {
                AdConfigRetryLoop(service, fetchlogic, configCache, adType, cfg, tag).run()
            }
        }
        LogWriter.logDebug("AdConfigService", EndpointUpdatedLog(tag))
        val trackerService = eventTracker
        val strings = response.first
        trackerService.scope.launch {
            AdTrackerFlushAction(trackerService, strings.second, strings.third).run()
        }
        container.value.userIdProvider.value.serverContext = response.name
    }

    suspend fun loadConfig(name: String, executor: RequestExecutor) {
        val st = executor.fetchConfig(name)
        // Only a successful, non-null result is applied. A failure leaves the previous config in
        // place.
        st.getOrNull()?.let { applyConfig(it) }
    }

}
