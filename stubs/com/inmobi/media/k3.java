// Stand-in for com.inmobi.media.k3 of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.media;

public class k3 {
    public static void a(java.util.Map<String, String> a, android.content.Context b) {}
    public static void a(Integer a, android.content.Context b) {}
    public static void b(android.view.WindowInsets a, android.content.Context b) {}
}
