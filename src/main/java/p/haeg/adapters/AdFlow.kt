package p.haeg.adapters

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.util.UUID

/** A subscription to one event type; [dispose] drops its callback. */
class EventData<T>(private val eventType: AdEventType, callback: (T) -> Unit) {
    @Volatile
    private var eventCallback: ((T) -> Unit)? = callback

    fun event(): AdEventType = eventType

    fun callback(): ((T) -> Unit)? = eventCallback

    fun dispose() {
        eventCallback = null
    }
}

/** A flow whose subscriptions its owner puts on the bus. */
interface EventsProvider {
    val eventsData: List<EventData<*>>

    fun fillEventsData()
}

/**
 * A flow that follows one ad through its events; [finish] tells its owner that it is done.
 */
abstract class BaseAdFlow {

    private var onDoneCallback: (() -> Unit)? = null

    /** Null when the flow does not run. */
    open fun create(onDoneCallback: () -> Unit): BaseAdFlow? {
        this.onDoneCallback = onDoneCallback
        (this as? EventsProvider)?.fillEventsData()
        return this
    }

    abstract fun releaseResources()

    @Synchronized
    fun finish() {
        val callback = onDoneCallback
        onDoneCallback = null
        callback?.invoke()
    }
}

/** Data that a feature prepared for an ad, and when. */
class FeatureData<T>(val timestamp: Long, val data: T)

/** What is known of an ad once its impression is identified. */
class Params(
    val impressionUuid: UUID,
    val creativeId: String?,
    val adFormat: AdFormat,
    val mediationSdk: AdSdk,
    val adNetworkSdk: AdSdk,
    val revenueData: JSONObject?
)

object GlobalParamsConfig {
    /** Identifies this run of the app. */
    val sessionUuid: UUID = UUID.randomUUID()
}
