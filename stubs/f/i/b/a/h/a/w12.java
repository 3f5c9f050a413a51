// Stand-in for Google Mobile Ads' ad loader builder (obfuscated name f.i.b.a.h.a.w12; not served by any
// reachable registry): collects the listeners and options, and o0() builds the loader core that
// f.i.b.a.a.c (AdLoader) runs.
package f.i.b.a.h.a;

import android.content.Context;
import android.os.RemoteException;

import f.i.b.a.a.n.j_2;

public class w12 {
    private final Context context;
    private final String adUnitId;
    private j_2.b nativeAdListener;
    private f.i.b.a.a.b adListener;
    private f.i.b.a.a.n.c options;

    public w12(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** Sets the listener told when a native ad has loaded. */
    public void a(m3 listener) throws RemoteException {
        this.nativeAdListener = listener.listener;
    }

    /** Sets the ad listener (failures). */
    public void a(s02 listener) throws RemoteException {
        this.adListener = listener.listener;
    }

    /** Sets the native ad options. */
    public void a(w0 options) throws RemoteException {
        this.options = options.options;
    }

    /** Builds the loader core. */
    public AdLoaderCore o0() throws RemoteException {
        return new AdLoaderCore(context, adUnitId, nativeAdListener, adListener, options);
    }

    /** What an ad loader needs: the ad unit id, its listeners and options. */
    public static class AdLoaderCore {
        public final Context context;
        public final String adUnitId;
        public final j_2.b nativeAdListener;
        public final f.i.b.a.a.b adListener;
        public final f.i.b.a.a.n.c options;

        public AdLoaderCore(Context context, String adUnitId, j_2.b nativeAdListener,
                            f.i.b.a.a.b adListener, f.i.b.a.a.n.c options) {
            this.context = context;
            this.adUnitId = adUnitId;
            this.nativeAdListener = nativeAdListener;
            this.adListener = adListener;
            this.options = options;
        }
    }
}
