/*
 * Singleton that loads one native ad through a chain of ad unit ids. loadAd(i) requests id i, with
 * NativeInterstitialLoadedListener for success and NativeAdListener for failure, and
 * NativeAdListener moves on to the next id. Those listeners write the loaded, loading, index and
 * nativeAd fields, and getLoadedIndex reads them. adUnitIds and context must be set before any
 * load, since loadAd does nothing for a null list and throws for a null context.
 */
package app.ads.loaders;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.AdListenerWrapper;
import com.google.android.gms.internal.ads.AdLoaderBuilder;
import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.ClientRegistry;
import com.google.android.gms.internal.ads.NativeAdOptionsWrapper;
import com.google.android.gms.internal.ads.UnifiedNativeAdLoadedListenerWrapper;

import java.util.List;

public class NativeInterstitialLoader {
    public static NativeInterstitialLoader instance;
    public List<String> adUnitIds;
    public Context context;
    public int index = 0;
    public boolean loaded;
    public boolean loading;
    public UnifiedNativeAd nativeAd;

    public static NativeInterstitialLoader getInstance() {
        if (instance == null) {
            instance = new NativeInterstitialLoader();
        }
        return instance;
    }

    /**
     * Returns the index of the id whose ad is held. Otherwise it starts over from the first id,
     * unless a request is pending, and returns -1. For example, if ids 0 and 1 failed and id 2
     * loaded, it returns 2.
     */
    public int getLoadedIndex() {
        if (this.loaded) {
            return this.index;
        }
        if (!this.loading) {
            loadAd(0);
        }
        return -1;
    }

    public void loadAd(int i) {
        Context loaderContext;
        NativeInterstitialLoader nativeInterstitialLoader = this;
        int i2 = i;
        // A pending request or a held ad blocks a new one, and so does a negative index.
        if (!(nativeInterstitialLoader.loaded || nativeInterstitialLoader.loading || i2 < 0)) {
            List<String> list = nativeInterstitialLoader.adUnitIds;
            // A null list, or an index at or past its size, ends the call with no request and no
            // state change.
            if (list != null && i2 < list.size()) {
                String str = nativeInterstitialLoader.adUnitIds.get(i2);
                Preconditions.checkNotNull(nativeInterstitialLoader.context, "context cannot be null");
                AdLoaderBuilder adLoaderBuilder = ClientRegistry.INSTANCE.adLoaderBuilderFactory.create(nativeInterstitialLoader.context, str, new AdapterCreator());
                try {
                    adLoaderBuilder.setNativeAdLoadedListener(new UnifiedNativeAdLoadedListenerWrapper(new NativeInterstitialLoadedListener(nativeInterstitialLoader)));
                } catch (RemoteException e) {
                }
                try {
                    adLoaderBuilder.setAdListener(new AdListenerWrapper(new NativeAdListener(nativeInterstitialLoader, str)));
                } catch (RemoteException e2) {
                }
                NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().build();
                try {
                    adLoaderBuilder.setNativeAdOptions(new NativeAdOptionsWrapper(nativeAdOptions));
                } catch (RemoteException e3) {
                }
                AdLoader adLoader = null;
                try {
                    loaderContext = nativeInterstitialLoader.context;
                    adLoader = new AdLoader(loaderContext, adLoaderBuilder.build());
                } catch (RemoteException unused) {
                    // No loader, so no request: loading stays false and a later call tries again.
                    return;
                }
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.params.testDevices.add("B8EEEEA8623120DC48313B3893237CAA");
                AdRequest adRequest = requestBuilder.build();
                StringBuilder sb = new StringBuilder();
                sb.append("start request ntv intersitial ");
                sb.append(str);
                sb.toString();
                // These are set only after the loader is built, so a build failure leaves loading
                // false. The index must match the requested id because NativeAdListener advances
                // from it.
                nativeInterstitialLoader.loading = true;
                nativeInterstitialLoader.index = i2;
                adLoader.loadAd(adRequest);
            }
        }
    }
}
