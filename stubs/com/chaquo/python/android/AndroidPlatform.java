// Stand-in for com.chaquo.python.android.AndroidPlatform of Chaquopy (not served by the registry here).
// Holds the app's Context; Python runs with HOME set to its files dir (context.getFilesDir()).
package com.chaquo.python.android;

import android.content.Context;
import java.io.File;

public class AndroidPlatform {
    private final Context context;

    public AndroidPlatform(Context context) {
        this.context = context;
    }

    /** The directory Python sees as HOME (created if missing). */
    public File getHome() {
        File dir = context.getFilesDir();
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
