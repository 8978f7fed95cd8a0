// Stand-in for com.ironsource.environment.thread.IronSourceThreadManager of the ironSource LevelPlay SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.ironsource.environment.thread;

public class IronSourceThreadManager {
    public static void c(java.util.concurrent.CountDownLatch a) {}
    public static void b(Runnable a, java.util.concurrent.CountDownLatch b) {}
}
