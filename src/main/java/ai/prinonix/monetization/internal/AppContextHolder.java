package ai.prinonix.monetization.internal;

import android.content.Context;

public final class AppContextHolder {
    public final Context appContext;

    public AppContextHolder(Context context) {
        // Keeps only the application context, not the context passed in.
        this.appContext = context.getApplicationContext();
    }
}
