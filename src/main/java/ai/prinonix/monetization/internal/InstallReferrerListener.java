package ai.prinonix.monetization.internal;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import kotlin.Result;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import kotlinx.coroutines.CancellableContinuationImpl;

/** Resumes the waiting coroutine on connect or disconnect and tears down the referrer client. */
public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final InstallReferrerClient client;
    public final CancellableContinuationImpl continuation;

    /** Creates the listener that resumes the coroutine on connect/disconnect. */
    public InstallReferrerListener(InstallReferrerClient client, CancellableContinuationImpl continuation) {
        this.client = client;
        this.continuation = continuation;
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        if (continuation.isActive()) {
            continuation.resumeWith(Result.constructor_impl(null));
        }
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        try {
            InstallInfo result = null;

            ReferrerDetails refDetails = null;
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                refDetails = this.client.getInstallReferrer();
            }
            if (refDetails != null) {
                Duration.Companion companion = Duration.Companion;
                long ts = Duration.getInWholeMilliseconds_impl(DurationKt.toDuration(refDetails.getInstallBeginTimestampSeconds(), DurationUnit.SECONDS));
                result = new InstallInfo(ts, refDetails.getInstallReferrer());
            }
            if (continuation.isActive()) {
                continuation.resumeWith(Result.constructor_impl(result));
            }
            this.client.endConnection();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable, checked or not, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
