// Stand-in for com.unity3d.services.store.core.api.Store of the Unity Ads SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.unity3d.services.store.core.api;

public class Store {
    public static void a(Integer a, String b) {}
}
