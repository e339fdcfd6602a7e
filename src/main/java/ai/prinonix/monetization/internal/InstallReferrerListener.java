/*
 * Passes the result of an install referrer client connection to a suspended coroutine. When setup
 * finishes with an OK response, it reads the referrer details, converts the install begin time
 * from seconds to milliseconds and resumes with an InstallInfo. Any other response code resumes
 * with null. A service disconnect also resumes with null. Both callbacks check isActive first, so
 * a continuation that was cancelled or has already resumed is not resumed again.
 */
package ai.prinonix.monetization.internal;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import kotlin.Result;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CancellableContinuation;

/** Resumes the waiting coroutine on connect or disconnect and tears down the referrer client. */
public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final InstallReferrerClient client;
    public final CancellableContinuation continuation;

    /** Creates the listener that resumes the coroutine on connect/disconnect. */
    public InstallReferrerListener(InstallReferrerClient client, CancellableContinuation continuation) {
        this.client = client;
        this.continuation = continuation;
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        if (continuation.isActive()) {
            continuation.resumeWith(null);
        }
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        try {
            InstallInfo result = null;

            ReferrerDetails refDetails = null;
            // Any non-OK code skips the query, so result stays null.
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                refDetails = this.client.getInstallReferrer();
            }
            if (refDetails != null) {
                Duration.Companion companion = Duration.Companion;
                // Example: 12 seconds becomes 12000 milliseconds.
                long ts = TimeUnit.SECONDS.toMillis(refDetails.getInstallBeginTimestampSeconds());
                result = new InstallInfo(ts, refDetails.getInstallReferrer());
            }
            if (continuation.isActive()) {
                continuation.resumeWith(result);
            }
            // endConnection runs only after a normal finish; a throwable from the lines above
            // skips it and is rethrown unchanged.
            this.client.endConnection();
        } catch (Throwable t) {
            // Lets checked exceptions such as RemoteException leave a method that declares none.
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable, checked or not, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates as it is; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
