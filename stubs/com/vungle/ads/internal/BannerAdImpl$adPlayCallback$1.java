// Stand-in for com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1 of the Vungle (Liftoff) SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.vungle.ads.internal;

public class BannerAdImpl$adPlayCallback$1 {
    public static void e(BannerAdImpl a, com.vungle.ads.VungleError b) {}
}
