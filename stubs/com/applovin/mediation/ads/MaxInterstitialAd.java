// Stand-in for com.applovin.mediation.ads.MaxInterstitialAd of the AppLovin MAX SDK (a closed SDK no registry serves).
// Plain: initialisation completes at once; no ad ever loads (a load reports failure, isReady stays false).
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** Reports onAdLoadFailed (posted to the main thread). */
    public void loadAd() {
        NoFill.reportLoadFailed(listener, adUnitId);
    }

    public boolean isReady() {
        return false;
    }

    /** Drops the listener: this ad reports nothing more. */
    public void destroy() {
        listener = null;
    }

    /** Nothing is loaded, so showing reports onAdDisplayFailed. */
    public void showAd(Activity activity) {
        NoFill.reportDisplayFailed(listener);
    }
}
