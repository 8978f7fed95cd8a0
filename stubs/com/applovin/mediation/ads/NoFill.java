// Helper of the AppLovin MAX stand-ins (not an SDK class): the "no fill" error every load reports,
// delivered on the main thread as the SDK's callbacks are.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

final class NoFill implements MaxError {
    static final int CODE = 204;

    private NoFill() {}

    @Override
    public int getCode() {
        return CODE;
    }

    @Override
    public String getMessage() {
        return "No fill";
    }

    /** Posts onAdLoadFailed(adUnitId, no fill) to the main thread, if a listener is set. */
    static void reportLoadFailed(final MaxAdListener listener, final String adUnitId) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(adUnitId, new NoFill()));
    }

    /** Posts onAdDisplayFailed(null, no fill): an ad that never loaded cannot be shown. */
    static void reportDisplayFailed(final MaxAdListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdDisplayFailed(null, new NoFill()));
    }
}
