// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the screens call.
package com.google.android.gms.ads;

/** The video part of a loaded native ad; the stand-in loads none. */
public abstract class VideoController {
    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    public abstract boolean hasVideoContent();

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
