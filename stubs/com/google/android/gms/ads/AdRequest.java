// Stand-in for Google Mobile Ads' AdRequest (not served by any reachable registry): a request holding its
// parameters (the test device ids), made with the nested Builder.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    /** The request parameters, handed to the interstitial's load. */
    public final RequestParams params;

    public AdRequest(Builder builder) {
        this.params = builder.params;
    }

    /** Request parameters: the test device ids. */
    public static class RequestParams {
        public final Set<String> testDevices = new HashSet<>();

        /** Adds a test device id. */
        public void addTestDevice(String testDeviceId) {
            testDevices.add(testDeviceId);
        }
    }

    /** Builder of an ad request. */
    public static class Builder {
        public final RequestParams params = new RequestParams();

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
