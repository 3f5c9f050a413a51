package app.ads.loaders;

/**
 * Listener for one interstitial request. The loaded state is read from the interstitial itself, so
 * d() only logs.
 */
public class SysInterstitialAdListener extends f.i.b.a.a.b {
    public final String adId;
    public final SysInterstitialLoader loader;

    @Override
    public void d() {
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
    public void a(int i) {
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
    public void a() {
        // a() restarts from the first id. loadAd skips it while isLoaded() or interstitial.a.c()
        // is true.
        this.loader.loadAd(0);
    }
}
