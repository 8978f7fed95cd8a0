// Stand-in for com.chaquo.python.Python of Chaquopy (not served by the registry here).
// Hands Python to Debian's own /usr/bin/python3 (the one Debian's yt-dlp serves, not the python3 first
// on PATH). Modules are looked up in the directory named by the system property "python.path"
// (default "src/main/python", relative to the working directory). Each call runs in a python3
// subprocess with HOME set to the app's files dir; see PyObject.
package com.chaquo.python;

import com.chaquo.python.android.AndroidPlatform;
import java.io.File;

public class Python {
    /** The interpreter used; Debian's own, with its yt-dlp. */
    static final String EXECUTABLE = "/usr/bin/python3";

    private static Python instance;

    private final AndroidPlatform platform;

    private Python(AndroidPlatform platform) {
        this.platform = platform;
    }

    public static synchronized void start(AndroidPlatform platform) {
        if (instance != null) throw new IllegalStateException("Python already started");
        instance = new Python(platform);
    }

    public static synchronized boolean isStarted() {
        return instance != null;
    }

    public static synchronized Python getInstance() {
        if (instance == null) throw new IllegalStateException("Python is not started");
        return instance;
    }

    /** Imports the module (in a subprocess, so an import error becomes a PyException) and returns it. */
    public PyObject getModule(String name) {
        PyObject module = PyObject.module(this, name);
        PyObject.run(this, name, "", new Object[0]);
        return module;
    }

    File home() {
        return platform.getHome();
    }

    static File modulePath() {
        return new File(System.getProperty("python.path", "src/main/python")).getAbsoluteFile();
    }
}
