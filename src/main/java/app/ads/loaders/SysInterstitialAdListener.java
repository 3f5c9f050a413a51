package app.ads.loaders;

import com.google.android.gms.ads.AdListener;

/**
 * Listener for one interstitial request. The loaded state is read from the interstitial itself, so
 * onAdLoaded() only logs.
 */
public class SysInterstitialAdListener extends AdListener {
    public final String adId;
    public final SysInterstitialLoader loader;

    @Override
    public void onAdLoaded() {
        StringBuilder sb = new StringBuilder();
        sb.append("onAdLoaded sysInter id: ");
        sb.append(this.adId);
        sb.toString();
    }

    public SysInterstitialAdListener(SysInterstitialLoader sysInterstitialLoader, String str) {
        this.loader = sysInterstitialLoader;
        this.adId = str;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        StringBuilder sb = new StringBuilder();
        sb.append("onAdFailedToLoad sysInter errorCode : ");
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
            SysInterstitialLoader sysInterstitialLoader = this.loader;
            // Request the next id. loadAd ignores this while isLoaded() is true.
            sysInterstitialLoader.index = sysInterstitialLoader.index + 1;
            this.loader.loadAd(this.loader.index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClosed() {
        // onAdClosed() restarts from the first id. loadAd skips it while isLoaded() or
        // interstitial.core.isLoading() is true.
        this.loader.loadAd(0);
    }
}
