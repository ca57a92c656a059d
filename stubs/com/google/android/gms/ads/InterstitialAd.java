// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the screens call.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads, so it is never shown. */
public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new NoAdService() {
            @Override
            AdListener listener() {
                return listener;
            }
        }.report();
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
