// Stand-in for com.inmobi.media.l2 of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.media;

public class l2 {
    public static void a(java.util.List<?> a) {}
}
