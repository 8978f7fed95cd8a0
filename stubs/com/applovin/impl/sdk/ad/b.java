// Stand-in for com.applovin.impl.sdk.ad.b of the AppLovin MAX SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.applovin.impl.sdk.ad;

public class b {
    /** Returns null: no ad data exists in this stand-in. */
    @SuppressWarnings("rawtypes")
    public static Object C(androidx.arch.core.util.Function a, com.applovin.impl.tl b) { return null; }
}
