// Stand-in for com.applovin.mediation.MaxRewardedAdListener of the AppLovin MAX SDK (a closed SDK no registry serves).
// Plain: MaxAdListener plus the reward callback ApplovinAdsManager.RewardAdsListener overrides.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
