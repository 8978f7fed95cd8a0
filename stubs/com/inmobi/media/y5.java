// Stand-in for com.inmobi.media.y5 of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.media;

public class y5 {
    public static void a(y5 a, J1 b) {}
}
