package ai.prinonix.monetization.internal

import com.android.installreferrer.api.InstallReferrerClient
import kotlinx.coroutines.suspendCancellableCoroutine

// Connects to the install referrer service; the connection is closed if the caller is cancelled.
internal suspend fun ReferrerFetcher.connectInstallReferrer(): InstallInfo? =
    suspendCancellableCoroutine { cont ->
        val client = InstallReferrerClient.newBuilder(context.appContext).build()
        client.startConnection(InstallReferrerListener(client, cont))
        // Ends the connection on cancellation; it runs at once if cancellation happened before
        // registration.
        cont.invokeOnCancellation(
            EndConnectionOnCancel(client),
        )
    }
