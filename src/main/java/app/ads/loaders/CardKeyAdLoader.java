/*
 * Loads one native ad at a time for a singleton, trying the ids in adUnitIds in order. loadAd(i)
 * builds an AdLoader for id i and wires NativeAdLoadedBroadcaster for success and
 * CardKeyAdListener for failure. On failure that listener bumps index and calls loadAd again, so
 * one call can walk the whole list. The loaded and loading flags are shared with both listeners
 * and gate every new request. adUnitIds and context are public and must be set before loadAd.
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

public class CardKeyAdLoader {
    public List<String> adUnitIds;
    public Context context;
    public static CardKeyAdLoader instance;
    public UnifiedNativeAd nativeAd;
    /**
     * Position of the id in flight or last tried. The failure listener reads it to pick the next
     * id, and resets it to 0 after the last one.
     */
    public int index = 0;
    public boolean loaded;
    public boolean loading;

    public void loadAd(int i) {
        Context loaderContext;
        CardKeyAdLoader cardKeyAdLoader = this;
        int i2 = i;
        // Nothing starts while an ad is held or a request is pending, or for a negative index, so
        // repeated calls cannot stack requests.
        if (!(cardKeyAdLoader.loaded || cardKeyAdLoader.loading || i2 < 0)) {
            List<String> list = cardKeyAdLoader.adUnitIds;
            // A null list or an index past the end is ignored: with three ids, loadAd(3) returns
            // without a request.
            if (list != null && i2 < list.size()) {
                String str = cardKeyAdLoader.adUnitIds.get(i2);
                Preconditions.checkNotNull(cardKeyAdLoader.context, "context cannot be null");
                AdLoaderBuilder adLoaderBuilder = ClientRegistry.INSTANCE.adLoaderBuilderFactory.create(cardKeyAdLoader.context, str, new AdapterCreator());
                try {
                    adLoaderBuilder.setNativeAdLoadedListener(new UnifiedNativeAdLoadedListenerWrapper(new NativeAdLoadedBroadcaster(cardKeyAdLoader, str)));
                } catch (RemoteException e) {
                }
                try {
                    adLoaderBuilder.setAdListener(new AdListenerWrapper(new CardKeyAdListener(cardKeyAdLoader, str)));
                } catch (RemoteException e2) {
                }
                NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().build();
                try {
                    adLoaderBuilder.setNativeAdOptions(new NativeAdOptionsWrapper(nativeAdOptions));
                } catch (RemoteException e3) {
                }
                AdLoader adLoader = null;
                try {
                    loaderContext = cardKeyAdLoader.context;
                    adLoader = new AdLoader(loaderContext, adLoaderBuilder.build());
                } catch (RemoteException unused) {
                    // No loader, so no request: loading stays false and a later call tries again.
                    return;
                }
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.params.addTestDevice("B8EEEEA8623120DC48313B3893237CAA");
                AdRequest adRequest = requestBuilder.build();
                // The flags and index change only after the loader is built, right before the
                // request, so the listeners read the id they belong to. For ids a, b and c, a
                // failure on a makes the listener call loadAd(1).
                cardKeyAdLoader.loading = true;
                cardKeyAdLoader.index = i2;
                adLoader.loadAd(adRequest);
            }
        }
    }

    public static CardKeyAdLoader getInstance() {
        if (instance == null) {
            instance = new CardKeyAdLoader();
        }
        return instance;
    }
}
