// Stand-in for Google Mobile Ads' native ad icon image (an internal class; not served by any reachable
// registry): holds the icon drawable.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

public class NativeAdIcon {
    public Drawable drawable;

    public NativeAdIcon(Drawable drawable) {
        this.drawable = drawable;
    }
}
