// Stand-in for com.inmobi.media.m9 of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.media;

public class m9 {
    public static void a(kotlin.jvm.internal.Ref.BooleanRef a, m9 b, int c) {}
}
