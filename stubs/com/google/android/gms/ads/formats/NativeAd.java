// Stand-in for Google Mobile Ads' NativeAd (not served by any reachable registry): the base of native ads,
// with its Image type.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /** An image of a native ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
