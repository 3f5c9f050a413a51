// Stand-in for Google Mobile Ads' NativeAdOptions (not served by any reachable registry): default options,
// made with the nested Builder.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    /** Builder of the native ad options. */
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
