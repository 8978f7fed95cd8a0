// Stand-in for com.chartboost.sdk.impl.ld of the Chartboost SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.chartboost.sdk.impl;

public class ld {
    /** Nested callback interface ld.b, implemented by app.dispatch.ActionCallback. */
    public interface b {
        void a();
    }
}
