// Stand-in for com.chartboost.sdk.impl.cc of the Chartboost SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.chartboost.sdk.impl;

public class cc {
    public static void c(kotlin.jvm.functions.Function0<kotlin.Unit> a) {}
    public static void b(kotlin.jvm.functions.Function0<kotlin.Unit> a) {}
}
