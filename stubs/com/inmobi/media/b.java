// Stand-in for com.inmobi.media.b of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.media;

public class b {
    public static void b(b a) {}
}
