// Stand-in for com.unity3d.services.ads.gmascar.managers.BiddingBaseManager of the Unity Ads SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.unity3d.services.ads.gmascar.managers;

public class BiddingBaseManager {
    public static void a(BiddingBaseManager a) {}
    public static void b(BiddingBaseManager a, String b) {}
    public static void c(BiddingBaseManager a, com.unity3d.services.ads.gmascar.models.BiddingSignals b) {}
}
