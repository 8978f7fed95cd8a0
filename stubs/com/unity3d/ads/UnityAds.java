// Stand-in for com.unity3d.ads.UnityAds of the Unity Ads SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.unity3d.ads;

public class UnityAds {
    /** Only the type is named (DualArgRunnable); two plain values. */
    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }
}
