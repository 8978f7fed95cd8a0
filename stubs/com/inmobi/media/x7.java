// Stand-in for com.inmobi.media.x7 of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.media;

public class x7 {
    public static void a(x7 a, W6 b, android.view.View c) {}
}
