// Stand-in for com.applovin.sdk.AppLovinSdk of the AppLovin MAX SDK (a closed SDK no registry serves).
// Plain: initialisation completes at once; no ad ever loads (a load reports failure, isReady stays false).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    /** Callback of {@link #initialize}; the app passes it as a Kotlin lambda. */
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;
    private boolean initialized;

    private AppLovinSdk() {}

    /** One instance per process, like the SDK's own. */
    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    /** Completes at once: marks the SDK initialised and calls the listener on the calling thread. */
    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        initialized = true;
        if (listener != null) listener.onSdkInitialized(new AppLovinSdkConfiguration() {});
    }

    public boolean isInitialized() {
        return initialized;
    }
}
