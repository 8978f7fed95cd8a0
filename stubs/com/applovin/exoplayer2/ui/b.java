// Stand-in for com.applovin.exoplayer2.ui.b of the AppLovin MAX SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.applovin.exoplayer2.ui;

public class b {
    public static void b(b a) {}
}
