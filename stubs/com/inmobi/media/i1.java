// Stand-in for com.inmobi.media.i1 of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.media;

public class i1 {
    public static void a(i1 a) {}
}
