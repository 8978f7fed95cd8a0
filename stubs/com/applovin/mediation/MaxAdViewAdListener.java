// Stand-in for com.applovin.mediation.MaxAdViewAdListener of the AppLovin MAX SDK (a closed SDK no registry serves).
// Plain: MaxAdListener plus the two banner callbacks ApplovinAdsManager.BannerAdsListener overrides.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
