// Stand-in for com.unity3d.services.ads.operation.show.ShowOperationState of the Unity Ads SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    public static void c(ShowOperationState a) {}
    public static void a(ShowOperationState a, com.unity3d.ads.UnityAds.UnityAdsShowCompletionState b) {}
    public static void b(ShowOperationState a, String b) {}
}
