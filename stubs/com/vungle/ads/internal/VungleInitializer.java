// Stand-in for com.vungle.ads.internal.VungleInitializer of the Vungle (Liftoff) SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.vungle.ads.internal;

public class VungleInitializer {
    public static void a(VungleInitializer a, com.vungle.ads.VungleError b) {}
}
