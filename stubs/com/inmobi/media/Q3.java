// Stand-in for com.inmobi.media.Q3 of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.media;

public class Q3 {
    public static void a(Q3 a) {}
}
