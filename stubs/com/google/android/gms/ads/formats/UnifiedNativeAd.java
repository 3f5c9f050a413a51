// Stand-in for Google Mobile Ads' UnifiedNativeAd (not served by any reachable registry): advertiser,
// headline and video controller of a native ad, and the loaded-listener.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd extends NativeAd {

    /** The advertiser, or null. */
    public abstract String getAdvertiser();

    public abstract String getHeadline();

    public abstract VideoController getVideoController();

    /** Told when a native ad has loaded. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
