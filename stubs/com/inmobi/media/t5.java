// Stand-in for com.inmobi.media.t5 of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.media;

public class t5 {
    public static void a(t5 a, W7 b) {}
}
