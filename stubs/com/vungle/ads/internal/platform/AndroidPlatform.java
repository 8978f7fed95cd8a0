// Stand-in for com.vungle.ads.internal.platform.AndroidPlatform of the Vungle (Liftoff) SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.vungle.ads.internal.platform;

public class AndroidPlatform {
    /** The second value is Google's AppSetIdInfo; typed Object so this stand-in needs no Play services. */
    public static void a(AndroidPlatform a, Object b) {}
}
