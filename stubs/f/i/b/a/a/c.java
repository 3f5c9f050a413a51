// Stand-in for Google Mobile Ads' AdLoader (obfuscated name f.i.b.a.a.c; not served by any reachable
// registry): loads a native ad without network. An ad unit id that does not look like one fails with error
// code 1 (invalid request), as the real SDK does; any other fills with a plain test ad (f.i.b.a.h.a.d3).
package f.i.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import f.i.b.a.h.a.d3;
import f.i.b.a.h.a.w12;

import java.util.regex.Pattern;

public class c {
    /** "ca-app-pub-" + digits + "/" + digits. */
    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");

    private final Context context;
    private final w12.AdLoaderCore core;

    public c(Context context, w12.AdLoaderCore core) {
        this.context = context;
        this.core = core;
    }

    /** Loads asynchronously: the result is delivered on the main looper. */
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isAdUnitId(core.adUnitId)) {
                if (core.adListener != null) {
                    core.adListener.a(1);
                }
            } else if (core.nativeAdListener != null) {
                core.nativeAdListener.a(new d3());
            }
        });
    }

    /** True when the id looks like an ad unit id. */
    static boolean isAdUnitId(String adUnitId) {
        return adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches();
    }
}
