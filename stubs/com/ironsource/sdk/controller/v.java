// Stand-in for com.ironsource.sdk.controller.v of the ironSource LevelPlay SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.ironsource.sdk.controller;

public class v {
    public static void i(v a, String b) {}
    /** Nested class v.r, named by DualArgRunnable. */
    public static class r {
        public static void a(r a, String b) {}
    }
}
