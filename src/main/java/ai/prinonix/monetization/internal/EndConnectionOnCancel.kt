/*
 * Cancellation handler that ends the install referrer client's connection, ignoring the cause it
 * receives.
 */
package ai.prinonix.monetization.internal

import com.android.installreferrer.api.InstallReferrerClient

internal class EndConnectionOnCancel(val client: InstallReferrerClient) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        client.endConnection()
    }
}
