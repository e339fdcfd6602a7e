package p.haeg.adapters

import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Simple event bus used locally within SDK to deliver ad events to registered callbacks.
 *
 * Keeps listeners in [subscribers] and offers utilities to subscribe/unsubscribe and post
 * events on the provided [scope].
 */
class EventBus(
    private val scope: CoroutineScope
) {
    private val subscribers =
        ConcurrentHashMap<AdEventType, MutableSet<(Any?) -> Unit>>()

    private val directResponseSubscribers = ConcurrentHashMap<AdEventType, MutableList<(Any?) -> Unit>>()

    private val jobsByEvent = ConcurrentHashMap<AdEventType, MutableList<Job>>()


    /** Fan-out an [event] with [data] to all subscribed callbacks. */
    fun post(event: AdEventType, data: Any?) {
        postWithCallback(event, data) { }
    }

    /**
     * Post [event] with [data] to all subscribers and invoke [onComplete]
     * only after all subscriber callbacks have finished executing.
     */
    @Synchronized
    fun postWithCallback(event: AdEventType, data: Any?, onComplete: () -> Unit) {
        val callbacks = subscribers[event]

        // With no subscribers, onComplete runs synchronously on the caller's thread before this
        // method returns.
        if (callbacks.isNullOrEmpty()) {
            onComplete()
            return
        }

        // Snapshot the subscribers so that a subscribe or unsubscribe during delivery does not
        // change who receives this post.
        val callbacksCopy = callbacks.toMutableSet()

        val job = scope.launch {
            val deferredJobs: MutableList<Deferred<Unit>> =
                Collections.synchronizedList(LinkedList())

            callbacksCopy.forEach { callback ->
                deliverAsync(this, callback, data, deferredJobs)
            }


            // Register the deliveries before awaiting them so that whenJobsDone, called while they
            // run, can wait for them.
            trackJobs(event, deferredJobs)
            deferredJobs.awaitAll()

        }

        // This fires on any completion, including cancellation by reset, so onComplete still runs
        // once.
        job.invokeOnCompletion { onComplete() }
    }

    /**
     * Enqueue background delivery of [callback] with [data] on [scope] and add the
     * resulting [Deferred] to [jobs].
     */
    private fun deliverAsync(
        scope: CoroutineScope,
        callback: (Any?) -> Unit,
        data: Any?,
        jobs: MutableList<Deferred<Unit>>
    ) {
        try {
            val job = scope.async {
                // Skip the callback if the scope was cancelled before this delivery started.
                ensureActive()
                invokeSafely(callback, data)
            }
            jobs.add(job)
        } catch (t: Throwable) {
            // Rethrow cancellation so it propagates instead of being logged as an error.
            if (t is CancellationException) throw t
            ErrorLogger.log(t)
        }
    }

    /** Invoke [callback] swallowing exceptions so other deliveries are unaffected. */
    private fun invokeSafely(callback: (Any?) -> Unit, data: Any?) {
        try {
            callback.invoke(data)
        } catch (t: Throwable) {
            // A wrong-typed callback fails here with a ClassCastException and is logged, because
            // the cast in subscribe is unchecked.
            if (t is CancellationException) throw t
            ErrorLogger.log(t)
        }
    }

    /** Track [jobs] for [event] so that the bus can await them later. */
    private fun trackJobs(event: AdEventType, jobs: List<Deferred<Unit>>) {
        val list = jobsByEvent.getOrPut(event) { Collections.synchronizedList(LinkedList()) }
        jobs.forEach { deferred ->
            list.add(deferred.job)
            // Removing each job when it finishes keeps the list limited to in-flight deliveries.
            deferred.invokeOnCompletion { list.remove(deferred.job) }
        }
    }

    /**
     * Wait until all tracked jobs for [events] have finished and then invoke [onComplete].
     * If no jobs have been registered or all jobs have already completed, then
     * [onComplete] will be executed immediately.
     */
    fun whenJobsDone(
        vararg events: AdEventType,
        onComplete: () -> Unit
    ) {
        if (events.isEmpty()) { onComplete(); return }

        // These are the jobs tracked at call time; posts made after this point are not awaited.
        val collected: MutableList<Job> = LinkedList()
        events.forEach { e -> jobsByEvent[e]?.let { collected.addAll(it) } }

        if (collected.isEmpty()) { onComplete(); return }

        val job = scope.launch {
            ensureActive()
            // joinAll waits on cancelled or failed jobs too, without throwing.
            collected.joinAll()
        }

        job.invokeOnCompletion { onComplete() }
    }

    /**
     * Subscribe [callback] to receive events for [event].
     */
    fun <T> subscribe(
        event: AdEventType,
        callback: (T) -> Unit
    ) {
        @Suppress("UNCHECKED_CAST")
        val safeCallback = CallbackWrapper.tryOrNull { callback as (Any?) -> Unit }
        if (safeCallback != null) {
            // Because this is a set, subscribing the same callback instance twice delivers to it
            // only once.
            val callbackSet = subscribers.getOrPut(event) {
                Collections.synchronizedSet(mutableSetOf())
            }
            callbackSet.add(safeCallback)
        }
    }

    /**
     * Subscribe the callback of [subscription] to its event, if it has one.
     */
    fun subscribeData(subscription: EventData<*>?) {
        subscription?.callback()?.let {
            subscribe(subscription.event(), it)
        }
    }

    /**
     * Subscribe the callbacks of all entries in [toSubscribe] to their events.
     */
    fun subscribeAll(toSubscribe: List<EventData<*>>) {
        toSubscribe.forEach {
            it.callback()?.let { data -> subscribe(it.event(), data) }
        }
    }

    /**
     * Unsubscribe [callback] from [event].
     */
    fun <T> unsubscribe(event: AdEventType, callback: ((T) -> Unit)?) {
        // Removal matches the callback instance that was subscribed, so an equal-looking new
        // lambda is not removed.
        subscribers[event]?.remove(callback)
    }

    /**
     * Unsubscribe the callback of [toUnsubscribe] from its event and dispose it.
     */
    fun unsubscribeData(toUnsubscribe: EventData<*>?) {
        toUnsubscribe?.let {
            unsubscribe(toUnsubscribe.event(), it.callback())
            it.dispose()
        }
    }

    /**
     * Unsubscribe the callbacks of all entries in [toUnsubscribe] and dispose them.
     */
    fun unsubscribeAll(toUnsubscribe: List<EventData<*>>) {
        toUnsubscribe.forEach {
            unsubscribe(it.event(), it.callback())
            it.dispose()
        }
    }

    /**
     * Remove all subscribers and direct response listeners.
     */
    fun clearAll() {
        subscribers.values.forEach { it.clear() }
        subscribers.clear()
        clearDirectResponseSubscribers()
    }

    /** Remove all subscribers and cancel tracked jobs, ignoring any failure. */
    @Synchronized
    fun reset() {
        // Failures are swallowed, so reset never throws to its caller.
        runCatching {
            clearAll()
            cancelJobs()
        }
    }

    /**
     * Cancel all in-flight jobs associated with any event type.
     * Safe to call multiple times.
     */
    private fun cancelJobs() {
        jobsByEvent.forEach { (_, jobs) ->
            jobs.forEach { it.cancel() }
            jobs.clear()
        }
        jobsByEvent.clear()
    }

    private fun clearDirectResponseSubscribers() {
        directResponseSubscribers.values.forEach { it.clear() }
        subscribers.clear()
    }
}
