// Stand-in for com.inmobi.media.W9 of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.media;

public class W9 {
    public static void a(W9 a) {}
}
