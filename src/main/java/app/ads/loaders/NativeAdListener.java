package app.ads.loaders;

import com.google.android.gms.ads.AdListener;

/**
 * Per-request listener. When onAdFailedToLoad reports a failure, it moves NativeInterstitialLoader
 * on to the next ad unit id.
 */
public class NativeAdListener extends AdListener {
    public final String adId;
    public final NativeInterstitialLoader loader;

    public NativeAdListener(NativeInterstitialLoader loader, String str) {
        this.loader = loader;
        this.adId = str;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // loading must be cleared before the retry, because loadAd does nothing while loading or
        // loaded is set.
        this.loader.loaded = false;
        this.loader.loading = false;
        StringBuilder sb = new StringBuilder();
        sb.append("onAdFailedToLoad NativF errorCode : ");
        sb.append(i);
        sb.append(", id: ");
        sb.append(this.adId);
        sb.toString();
        // After the last ad unit id fails, reset without retrying
        if (this.loader.index == this.loader.adUnitIds.size() - 1) {
            this.loader.index = 0;
            return;
        }
        try {
            NativeInterstitialLoader nativeInterstitialLoader = this.loader;
            // Example with three ids: a failure at index 1 requests index 2, and a failure at
            // index 2 resets index to 0 and stops.
            nativeInterstitialLoader.index = nativeInterstitialLoader.index + 1;
            this.loader.loadAd(this.loader.index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded() {
        // onAdLoaded() marks the ad loaded and ends the loading state.
        this.loader.loaded = true;
        this.loader.loading = false;
        StringBuilder sb = new StringBuilder();
        sb.append("onAdLoaded NativF id: ");
        sb.append(this.adId);
        sb.toString();
    }
}
