// Stand-in for com.inmobi.media.z6 of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.media;

public class z6 {
    public static void a(z6 a, android.view.View b) {}
}
