// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the screens call.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads, so it is never shown. */
public final class InterstitialAd {
    private final NoAdService service = new NoAdService();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        service.setListener(listener);
    }

    public void loadAd(AdRequest request) {
        service.load();
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
