// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the screens call.
package com.google.android.gms.ads;

/** Told how an ad request ends; each screen overrides what it needs. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
