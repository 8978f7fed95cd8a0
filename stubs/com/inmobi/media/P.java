// Stand-in for com.inmobi.media.P of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.media;

public class P {
    public static void a(kotlin.jvm.functions.Function0<kotlin.Unit> a) {}
    public static void b(kotlin.jvm.functions.Function0<kotlin.Unit> a) {}
}
