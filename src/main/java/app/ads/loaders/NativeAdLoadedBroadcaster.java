/*
 * Success callback for CardKeyAdLoader requests. It stores the delivered ad in the loader, sets
 * loaded, clears loading, then sends a broadcast with a fixed action through the loader's context.
 * The fields are written before the broadcast, so a receiver that reads the loader finds the new
 * ad.
 */
package app.ads.loaders;

import android.content.Intent;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdLoadedBroadcaster implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final String adUnitId;
    public final CardKeyAdLoader loader;

    public NativeAdLoadedBroadcaster(CardKeyAdLoader cardKeyAdLoader, String str) {
        this.loader = cardKeyAdLoader;
        this.adUnitId = str;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        this.loader.nativeAd = nativeAd;
        this.loader.loaded = true;
        this.loader.loading = false;
        Intent intent = new Intent();
        intent.setAction("com.galtador.freevpn.freeproxy_native_ad");
        this.loader.context.sendBroadcast(intent);
        StringBuilder sb = new StringBuilder();
        sb.append("brocast id: ");
        sb.append(this.adUnitId);
        sb.toString();
    }
}
