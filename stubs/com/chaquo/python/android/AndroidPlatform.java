// Stand-in for com.chaquo.python.android.AndroidPlatform of Chaquopy (not served by the registry here).
// Holds the app's Context; Python runs with HOME set to the running app's files dir (getFilesDir()).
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
        File dir = application().getFilesDir();
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    // Python starts once per process; where the process makes a new Application later (as Robolectric
    // does for each test), HOME follows the running one.
    private Context application() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) return (Context) app;
        } catch (ReflectiveOperationException ignored) {
        }
        return context;
    }
}
