// Stand-in for com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer of the AppLovin MAX SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {
    public static void b(MaxAdPlacer a) {}
}
