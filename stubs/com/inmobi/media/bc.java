// Stand-in for com.inmobi.media.bc of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.media;

public class bc {
    public static void a(bc a) {}
}
