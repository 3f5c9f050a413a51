// Stand-in for Google Mobile Ads' NativeAd (obfuscated name f.i.b.a.a.n.b; not served by any reachable
// registry): the base of native ads, with its image type b_2.
package f.i.b.a.a.n;

import android.graphics.drawable.Drawable;

public abstract class b {

    /** An image of a native ad. */
    public abstract static class b_2 {
        public abstract Drawable getDrawable();
    }
}
