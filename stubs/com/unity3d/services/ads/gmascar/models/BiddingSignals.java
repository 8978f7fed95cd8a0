// Stand-in for com.unity3d.services.ads.gmascar.models.BiddingSignals of the Unity Ads SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.unity3d.services.ads.gmascar.models;

public class BiddingSignals {
}
