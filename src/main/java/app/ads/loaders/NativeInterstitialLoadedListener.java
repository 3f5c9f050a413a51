package app.ads.loaders;

import android.content.Intent;

import f.i.b.a.a.n.j_2;

/**
 * Receives the ad for NativeInterstitialLoader and announces it with a broadcast.
 */
public class NativeInterstitialLoadedListener implements j_2.b {
    public final NativeInterstitialLoader loader;

    public NativeInterstitialLoadedListener(NativeInterstitialLoader nativeInterstitialLoader) {
        this.loader = nativeInterstitialLoader;
    }

    @Override
    public void a(j_2 nativeAd) {
        // The ad and flags are stored before sendBroadcast, so receivers already find
        // loader.nativeAd set.
        this.loader.loaded = true;
        this.loader.loading = false;
        this.loader.nativeAd = nativeAd;
        Intent intent = new Intent();
        intent.setAction("free.vpn.filter.unblock.proxy.hotspot.fastvpn_interstitial_native_ad");
        this.loader.context.sendBroadcast(intent);
    }
}
