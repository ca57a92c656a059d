// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the screens call.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner slot, inflated from a layout; it never gets an ad. */
public class AdView extends FrameLayout {
    private final NoAdService service = new NoAdService();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        service.setListener(listener);
    }

    public void loadAd(AdRequest request) {
        service.load();
    }
}
