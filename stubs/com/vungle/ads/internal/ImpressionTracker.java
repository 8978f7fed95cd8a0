// Stand-in for com.vungle.ads.internal.ImpressionTracker of the Vungle (Liftoff) SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.vungle.ads.internal;

public class ImpressionTracker {
    /** Implemented by app.callbacks.SearchNavigationListener. */
    public interface ImpressionListener {
        void onImpression(android.view.View view);
    }
}
