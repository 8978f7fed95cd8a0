// Stand-in for com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd of the ironSource LevelPlay SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.ironsource.mediationsdk.ads.nativead;

public class LevelPlayNativeAd {
    public static void d(LevelPlayNativeAd a) {}
    public static void b(LevelPlayNativeAd a, com.ironsource.mediationsdk.logger.IronSourceError b) {}
}
