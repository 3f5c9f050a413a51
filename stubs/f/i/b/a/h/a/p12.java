// Stand-in for Google Mobile Ads' client registry (obfuscated name f.i.b.a.h.a.p12; not served by any
// reachable registry): its field b makes ad loader builders.
package f.i.b.a.h.a;

import android.content.Context;

public class p12 {
    public static final p12 j = new p12();

    public final AdLoaderBuilderFactory b = new AdLoaderBuilderFactory();

    /** Makes ad loader builders. */
    public static class AdLoaderBuilderFactory {
        public w12 a(Context context, String adUnitId, i9 creator) {
            return new w12(context, adUnitId);
        }
    }
}
