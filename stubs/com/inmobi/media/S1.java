// Stand-in for com.inmobi.media.S1 of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.media;

public class S1 {
    public static void a(android.webkit.WebView a) {}
}
