// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the screens call.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** No ad service answers here: each load ends in a failure, reported later on the main thread. */
final class NoAdService {
    private static final int NO_AD = 3;

    private AdListener listener;

    void setListener(AdListener listener) {
        this.listener = listener;
    }

    /** Tells the listener set by the time the report runs, so one set right after the load is told too. */
    void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(NO_AD);
                }
            }
        });
    }
}
