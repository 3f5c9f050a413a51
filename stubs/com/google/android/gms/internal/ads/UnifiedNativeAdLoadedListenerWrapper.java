// Stand-in for Google Mobile Ads' wrapper of the unified-native-ad-loaded listener (an internal class; not
// served by any reachable registry).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class UnifiedNativeAdLoadedListenerWrapper {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public UnifiedNativeAdLoadedListenerWrapper(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
