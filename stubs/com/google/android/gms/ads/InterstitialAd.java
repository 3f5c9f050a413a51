// Stand-in for Google Mobile Ads' InterstitialAd (not served by any reachable registry): loads without
// network (an ad unit id that does not look like one fails with error code 1, as the real SDK does for an
// invalid request), and its show displays nothing: the ad is used up and closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** The interstitial's state and actions. */
    public final InterstitialAdCore core = new InterstitialAdCore();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loading, loaded and shown state of the interstitial. */
    public class InterstitialAdCore {
        private boolean loaded;
        private boolean loading;

        /** Starts a load; the result comes on the main looper. */
        public void loadAd(AdRequest.RequestParams params) {
            loading = true;
            handler.post(() -> {
                loading = false;
                if (AdLoader.isAdUnitId(adUnitId)) {
                    loaded = true;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else if (listener != null) {
                    listener.onAdFailedToLoad(1);
                }
            });
        }

        /** True when an ad is loaded and not yet shown. */
        public boolean isLoaded() {
            return loaded;
        }

        /** True while a load runs. */
        public boolean isLoading() {
            return loading;
        }

        /** Shows the loaded ad: nothing visible; the ad is used up and then closed. */
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
        }
    }
}
