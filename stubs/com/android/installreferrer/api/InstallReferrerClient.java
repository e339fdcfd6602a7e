// Stand-in for the Play Install Referrer client (com.android.installreferrer:installreferrer).
// There is no Play Store app here to ask, so every connection reports SERVICE_UNAVAILABLE.
package com.android.installreferrer.api;

import android.content.Context;

/**
 * Clients built here call the listener synchronously inside startConnection, unlike the Play
 * library, which answers asynchronously after binding its service.
 */
public abstract class InstallReferrerClient {
    public static final class InstallReferrerResponse {
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int OK = 0;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract void startConnection(InstallReferrerStateListener listener);

    public abstract void endConnection();

    public abstract ReferrerDetails getInstallReferrer();

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient() {
                @Override
                public void startConnection(InstallReferrerStateListener listener) {
                    listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
                }

                @Override
                public void endConnection() {
                }

                @Override
                public ReferrerDetails getInstallReferrer() {
                    throw new IllegalStateException("Service not connected");
                }
            };
        }
    }
}
