// Stand-in for com.inmobi.media.X0 of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.media;

public class X0 {
    public static void b(String a) {}
    public static void b(k_2 a) {}
}
