// Stand-in for com.applovin.mediation.MaxReward of the AppLovin MAX SDK (a closed SDK no registry serves).
// Plain: handed on by ApplovinAdsManager's rewarded listener; never made, as no ad ever loads.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
