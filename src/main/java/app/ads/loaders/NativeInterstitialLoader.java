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
 * Process-wide holder for one native ad at a time. adUnitIds and context are assigned from outside
 * and must be set before loadAd. index is the id being requested or loaded.
 */
public class NativeInterstitialLoader {
    public static NativeInterstitialLoader instance;
    public List<String> adUnitIds;
    public Context context;
    public int index = 0;
    public boolean loaded;
    public boolean loading;
    public j_2 nativeAd;

    /**
     * Created lazily without locking, so use it from one thread.
     */
    public static NativeInterstitialLoader getInstance() {
        if (instance == null) {
            instance = new NativeInterstitialLoader();
        }
        return instance;
    }

    /**
     * Returns the index of the loaded id, or -1 when nothing is loaded. If no request is running
     * either, it also starts loading from the first id.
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
        // Does nothing while an ad is loaded or a request runs. It also does nothing for a
        // negative index, a null list or an index past the end.
        if (!(nativeInterstitialLoader.loaded || nativeInterstitialLoader.loading || i2 < 0)) {
            List<String> list = nativeInterstitialLoader.adUnitIds;
            if (list != null && i2 < list.size()) {
                String str = (String) nativeInterstitialLoader.adUnitIds.get(i2);
                f.f.i.m.b.a((Object) nativeInterstitialLoader.context, (Object) "context cannot be null");
                w12 adLoaderBuilder = p12.j.b.a(nativeInterstitialLoader.context, str, new i9());
                try {
                    adLoaderBuilder.a(new m3(new NativeInterstitialLoadedListener(nativeInterstitialLoader)));
                } catch (RemoteException e) {
                }
                try {
                    adLoaderBuilder.a(new s02(new NativeAdListener(nativeInterstitialLoader, str)));
                } catch (RemoteException e2) {
                }
                f.i.b.a.a.n.c nativeAdOptions = new f.i.b.a.a.n.c.a().a();
                try {
                    adLoaderBuilder.a(new w0(nativeAdOptions));
                } catch (RemoteException e3) {
                }
                f.i.b.a.a.c adLoader = null;
                try {
                    loaderContext = nativeInterstitialLoader.context;
                    adLoader = new f.i.b.a.a.c(loaderContext, adLoaderBuilder.o0());
                } catch (RemoteException unused) {
                    // No loader, so no request: loading stays false and a later call tries again.
                    return;
                }
                f.i.b.a.a.d_2.a requestBuilder = new f.i.b.a.a.d_2.a();
                requestBuilder.a.d.add("B8B3B0DA1C534C34C180E22BC87A3321");
                f.i.b.a.a.d_2 adRequest = requestBuilder.a();
                StringBuilder sb = new StringBuilder();
                sb.append("start request ntv intersitial ");
                sb.append(str);
                sb.toString();
                // loading and index are set before the request. This lets a failure callback
                // advance from this index and stops repeated calls from starting a second request.
                nativeInterstitialLoader.loading = true;
                nativeInterstitialLoader.index = i2;
                adLoader.a(adRequest);
            }
        }
    }
}
