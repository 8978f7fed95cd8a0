// Stand-in for com.applovin.mediation.MaxAdListener of the AppLovin MAX SDK (a closed SDK no registry serves).
// Plain: the six callbacks Application.AppOpenManager and ApplovinAdsManager override.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
