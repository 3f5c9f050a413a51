// Stand-in for Google Mobile Ads' wrapper of the AdListener (an internal class; not served by any reachable
// registry).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;

public class AdListenerWrapper {
    public final AdListener listener;

    public AdListenerWrapper(AdListener listener) {
        this.listener = listener;
    }
}
