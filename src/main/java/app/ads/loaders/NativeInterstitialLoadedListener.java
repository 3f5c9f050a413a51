/*
 * Success callback for NativeInterstitialLoader. It marks the loader loaded, stores the ad, then
 * broadcasts a fixed action through the loader's context, so receivers reading the loader see the
 * ad. Unlike the card key callback, it keeps no ad unit id.
 */
package app.ads.loaders;

import android.content.Intent;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeInterstitialLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final NativeInterstitialLoader loader;

    public NativeInterstitialLoadedListener(NativeInterstitialLoader nativeInterstitialLoader) {
        this.loader = nativeInterstitialLoader;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        this.loader.loaded = true;
        this.loader.loading = false;
        this.loader.nativeAd = nativeAd;
        Intent intent = new Intent();
        intent.setAction("free.vpn.filter.unblock.proxy.hotspot.fastvpn_interstitial_native_ad");
        this.loader.context.sendBroadcast(intent);
    }
}
