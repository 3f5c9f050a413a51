// Stand-in for Google Mobile Ads' AdLoader (not served by any reachable registry): loads a native ad
// without network. An ad unit id that does not look like one fails with error code 1 (invalid request), as
// the real SDK does; any other fills with a plain test ad (UnifiedNativeAdImpl).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.AdLoaderBuilder;
import com.google.android.gms.internal.ads.UnifiedNativeAdImpl;

import java.util.regex.Pattern;

public class AdLoader {
    /** "ca-app-pub-" + digits + "/" + digits. */
    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");

    private final Context context;
    private final AdLoaderBuilder.AdLoaderCore core;

    public AdLoader(Context context, AdLoaderBuilder.AdLoaderCore core) {
        this.context = context;
        this.core = core;
    }

    /** Loads asynchronously: the result is delivered on the main looper. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isAdUnitId(core.adUnitId)) {
                if (core.adListener != null) {
                    core.adListener.onAdFailedToLoad(1);
                }
            } else if (core.nativeAdListener != null) {
                core.nativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAdImpl());
            }
        });
    }

    /** True when the id looks like an ad unit id. */
    static boolean isAdUnitId(String adUnitId) {
        return adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches();
    }
}
