package ai.prinonix.monetization.internal;

import android.content.Context;

import java.io.File;

public abstract class PrefsFileProvider {
    /**
     * Returns the [File] used to store SDK preferences on disk.
     * Lives in the app's no-backup files directory.
     */
    public static final File getPrefsFile(Context context) {
        return new File(context.getNoBackupFilesDir(), "ai.prinonix.monetization.prefs");
    }
}
