// Stand-in for Google Mobile Ads' ad loader builder (an internal class; not served by any reachable
// registry): collects the listeners and options, and build() makes the loader core that AdLoader runs.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoaderBuilder {
    private final Context context;
    private final String adUnitId;
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private AdListener adListener;
    private NativeAdOptions options;

    public AdLoaderBuilder(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** Sets the listener told when a native ad has loaded. */
    public void setNativeAdLoadedListener(UnifiedNativeAdLoadedListenerWrapper listener) throws RemoteException {
        this.nativeAdListener = listener.listener;
    }

    /** Sets the ad listener (failures). */
    public void setAdListener(AdListenerWrapper listener) throws RemoteException {
        this.adListener = listener.listener;
    }

    public void setNativeAdOptions(NativeAdOptionsWrapper options) throws RemoteException {
        this.options = options.options;
    }

    /** Builds the loader core. */
    public AdLoaderCore build() throws RemoteException {
        return new AdLoaderCore(context, adUnitId, nativeAdListener, adListener, options);
    }

    /** What an ad loader needs: the ad unit id, its listeners and options. */
    public static class AdLoaderCore {
        public final Context context;
        public final String adUnitId;
        public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        public final AdListener adListener;
        public final NativeAdOptions options;

        public AdLoaderCore(Context context, String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener,
                            AdListener adListener, NativeAdOptions options) {
            this.context = context;
            this.adUnitId = adUnitId;
            this.nativeAdListener = nativeAdListener;
            this.adListener = adListener;
            this.options = options;
        }
    }
}
