// Stand-in for com.applovin.mediation.ads.MaxAppOpenAd of the AppLovin MAX SDK (a closed SDK no registry serves).
// Plain: initialisation completes at once; no ad ever loads (a load reports failure, isReady stays false).
package com.applovin.mediation.ads;

import android.content.Context;
import com.applovin.mediation.MaxAdListener;

public class MaxAppOpenAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxAppOpenAd(String adUnitId, Context context) {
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

    /** Nothing is loaded, so showing reports onAdDisplayFailed. */
    public void showAd() {
        NoFill.reportDisplayFailed(listener);
    }

    public void showAd(String placement) {
        NoFill.reportDisplayFailed(listener);
    }
}
