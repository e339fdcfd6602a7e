/*
 * Deletes the SDK's preferences file, using the platform call on API 24 and above and deleting the
 * XML file directly below that.
 */
package ai.prinonix.monetization.internal;

import android.content.Context;
import android.os.Build;

import java.io.File;

public abstract class SharedPrefsCleaner {
     public static final void clearPreferences(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            context.deleteSharedPreferences("ai.prinonix.monetization.prefs");
        } else {
            // shared_prefs sits in the parent of the files directory.
            new File(context.getFilesDir().getParent(), "shared_prefs/ai.prinonix.monetization.prefs.xml").delete();
        }
    }
}
