// Stand-in for com.chartboost.sdk.impl.e6 of the Chartboost SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.chartboost.sdk.impl;

public class e6 {
    public static void a(e6 a, android.view.View b) {}
}
