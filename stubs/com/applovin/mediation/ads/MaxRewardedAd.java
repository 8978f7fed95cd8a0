// Stand-in for com.applovin.mediation.ads.MaxRewardedAd of the AppLovin MAX SDK (a closed SDK no registry serves).
// Plain: initialisation completes at once; no ad ever loads (a load reports failure, isReady stays false).
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** One instance per ad unit, like the SDK's own. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    /** Reports onAdLoadFailed (posted to the main thread). */
    public void loadAd() {
        NoFill.reportLoadFailed(listener, adUnitId);
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing is loaded, so showing reports onAdDisplayFailed. */
    public void showAd(Activity activity) {
        NoFill.reportDisplayFailed(listener);
    }
}
