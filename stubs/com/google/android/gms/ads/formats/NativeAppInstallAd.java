// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the screens call.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public abstract class NativeAppInstallAd extends NativeAd {
    public abstract NativeAd.Image getIcon();

    public abstract CharSequence getPrice();

    public abstract CharSequence getStore();

    public abstract Double getStarRating();

    public abstract VideoController getVideoController();

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
