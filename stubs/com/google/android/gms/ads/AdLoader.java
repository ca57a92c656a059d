// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the screens call.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/** Requests native ads; with no ad service, each request ends in its listener's onAdFailedToLoad. */
public final class AdLoader {
    private final NoAdService service = new NoAdService();

    private AdLoader(AdListener listener) {
        service.setListener(listener);
    }

    public void loadAd(AdRequest request) {
        service.load();
    }

    public static final class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener onLoaded) {
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener onLoaded) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
