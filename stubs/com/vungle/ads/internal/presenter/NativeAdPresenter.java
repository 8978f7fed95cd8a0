// Stand-in for com.vungle.ads.internal.presenter.NativeAdPresenter of the Vungle (Liftoff) SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.vungle.ads.internal.presenter;

public class NativeAdPresenter {
    public static void a(NativeAdPresenter a, android.content.DialogInterface b, int c) {}
}
