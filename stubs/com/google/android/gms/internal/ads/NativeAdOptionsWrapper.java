// Stand-in for Google Mobile Ads' wrapper of the native ad options (an internal class; not served by any
// reachable registry).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.NativeAdOptions;

public class NativeAdOptionsWrapper {
    public final NativeAdOptions options;

    public NativeAdOptionsWrapper(NativeAdOptions options) {
        this.options = options;
    }
}
