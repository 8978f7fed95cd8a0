// Stand-in for com.vungle.ads.internal.omsdk.OMInjector of the Vungle (Liftoff) SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.vungle.ads.internal.omsdk;

public class OMInjector {
    public static void a(OMInjector a) {}
}
