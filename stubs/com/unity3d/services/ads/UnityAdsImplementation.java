// Stand-in for com.unity3d.services.ads.UnityAdsImplementation of the Unity Ads SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.unity3d.services.ads;

public class UnityAdsImplementation {
    public static void a(com.unity3d.ads.IUnityAdsTokenListener a) {}
}
