// Stand-in for com.inmobi.sdk.InMobiSdk of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.sdk;

public class InMobiSdk {
    public static void c(SdkInitializationListener a, String b) {}
}
