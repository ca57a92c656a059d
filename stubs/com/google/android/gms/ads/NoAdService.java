// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the screens call.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** No ad service answers here: each load ends in a failure, reported later on the main thread. */
abstract class NoAdService implements Runnable {
    private static final int NO_AD = 3;

    /** The listener to tell, read when the report runs, so one set after loadAd is told too. */
    abstract AdListener listener();

    final void report() {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public final void run() {
        AdListener listener = listener();
        if (listener != null) {
            listener.onAdFailedToLoad(NO_AD);
        }
    }
}
