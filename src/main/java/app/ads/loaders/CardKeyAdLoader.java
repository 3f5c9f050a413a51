package app.ads.loaders;

import android.content.Context;
import android.os.RemoteException;

import f.i.b.a.a.n.j_2;
import f.i.b.a.h.a.i9;
import f.i.b.a.h.a.m3;
import f.i.b.a.h.a.p12;
import f.i.b.a.h.a.s02;
import f.i.b.a.h.a.w0;
import f.i.b.a.h.a.w12;

import java.util.List;

/**
 * Process-wide holder for one native ad at a time. adUnitIds and context must be assigned before
 * loadAd. The listeners advance index on failure.
 */
public class CardKeyAdLoader {
    public List<String> adUnitIds;
    public Context context;
    public static CardKeyAdLoader instance;
    public j_2 nativeAd;
    public int index = 0;
    public boolean loaded;
    public boolean loading;

    public void loadAd(int i) {
        Context loaderContext;
        CardKeyAdLoader cardKeyAdLoader = this;
        int i2 = i;
        // Ignored while loaded or loading, and for an index below 0 or not below the list size. A
        // null list is also ignored.
        if (!(cardKeyAdLoader.loaded || cardKeyAdLoader.loading || i2 < 0)) {
            List<String> list = cardKeyAdLoader.adUnitIds;
            if (list != null && i2 < list.size()) {
                String str = (String) cardKeyAdLoader.adUnitIds.get(i2);
                f.f.i.m.b.a((Object) cardKeyAdLoader.context, (Object) "context cannot be null");
                w12 adLoaderBuilder = p12.j.b.a(cardKeyAdLoader.context, str, new i9());
                try {
                    adLoaderBuilder.a(new m3(new NativeAdLoadedBroadcaster(cardKeyAdLoader, str)));
                } catch (RemoteException e) {
                }
                try {
                    adLoaderBuilder.a(new s02(new CardKeyAdListener(cardKeyAdLoader, str)));
                } catch (RemoteException e2) {
                }
                f.i.b.a.a.n.c nativeAdOptions = new f.i.b.a.a.n.c.a().a();
                try {
                    adLoaderBuilder.a(new w0(nativeAdOptions));
                } catch (RemoteException e3) {
                }
                f.i.b.a.a.c adLoader = null;
                try {
                    loaderContext = cardKeyAdLoader.context;
                    adLoader = new f.i.b.a.a.c(loaderContext, adLoaderBuilder.o0());
                } catch (RemoteException unused) {
                    // No loader, so no request: loading stays false and a later call tries again.
                    return;
                }
                f.i.b.a.a.d_2.a requestBuilder = new f.i.b.a.a.d_2.a();
                requestBuilder.a.a("B8B3B0DA1C534C34C180E22BC87A3321");
                f.i.b.a.a.d_2 adRequest = requestBuilder.a();
                // Mark loading and record index before the request, so the failure listener
                // advances from this id and overlapping calls are refused.
                cardKeyAdLoader.loading = true;
                cardKeyAdLoader.index = i2;
                adLoader.a(adRequest);
            }
        }
    }

    /**
     * Lazily created without locking.
     */
    public static CardKeyAdLoader getInstance() {
        if (instance == null) {
            instance = new CardKeyAdLoader();
        }
        return instance;
    }
}
