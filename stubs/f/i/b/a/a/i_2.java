// Stand-in for Google Mobile Ads' InterstitialAd (obfuscated name f.i.b.a.a.i_2; not served by any reachable
// registry): loads without network (an ad unit id that does not look like one fails with error code 1, as
// the real SDK does for an invalid request), and its show displays nothing: the ad is used up and closed.
package f.i.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i_2 {
    /** The interstitial's state and actions. */
    public final InterstitialAdCore a = new InterstitialAdCore();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private b listener;

    public i_2(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the ad listener. */
    public void a(b listener) {
        this.listener = listener;
    }

    /** Loading, loaded and shown state of the interstitial. */
    public class InterstitialAdCore {
        private boolean loaded;
        private boolean loading;

        /** Starts a load; the result comes on the main looper. */
        public void a(d_2.RequestParams params) {
            loading = true;
            handler.post(() -> {
                loading = false;
                if (c.isAdUnitId(adUnitId)) {
                    loaded = true;
                    if (listener != null) {
                        listener.d();
                    }
                } else if (listener != null) {
                    listener.a(1);
                }
            });
        }

        /** True when an ad is loaded and not yet shown. */
        public boolean b() {
            return loaded;
        }

        /** True while a load runs. */
        public boolean c() {
            return loading;
        }

        /** Shows the loaded ad: nothing visible; the ad is used up and then closed. */
        public void d() {
            if (!loaded) {
                return;
            }
            loaded = false;
            handler.post(() -> {
                if (listener != null) {
                    listener.a();
                }
            });
        }
    }
}
