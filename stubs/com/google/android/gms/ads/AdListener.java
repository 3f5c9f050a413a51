// Stand-in for Google Mobile Ads' AdListener (not served by any reachable registry): callbacks with no-op
// defaults for subclasses to override.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad failed to load with the given error code. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad was loaded. */
    public void onAdLoaded() {
    }
}
