// Stand-in for com.inmobi.ads.InMobiAudio of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.ads;

public class InMobiAudio {
    public static void a(InMobiAudio a) {}
}
