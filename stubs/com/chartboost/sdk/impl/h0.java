// Stand-in for com.chartboost.sdk.impl.h0 of the Chartboost SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.chartboost.sdk.impl;

public class h0 {
    public static void a(h0 a, e2 b) {}
}
