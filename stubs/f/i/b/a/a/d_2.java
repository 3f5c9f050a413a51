// Stand-in for Google Mobile Ads' AdRequest (obfuscated name f.i.b.a.a.d_2; not served by any reachable
// registry): a request holding its parameters (the test device ids), made with the nested builder a.
package f.i.b.a.a;

import java.util.HashSet;
import java.util.Set;

public class d_2 {
    /** The request parameters, handed to the interstitial's load. */
    public final RequestParams a;

    public d_2(a builder) {
        this.a = builder.a;
    }

    /** Request parameters: the test device ids. */
    public static class RequestParams {
        public final Set<String> d = new HashSet<>();

        /** Adds a test device id. */
        public void a(String testDeviceId) {
            d.add(testDeviceId);
        }
    }

    /** Builder of an ad request. */
    public static class a {
        public final RequestParams a = new RequestParams();

        public d_2 a() {
            return new d_2(this);
        }
    }
}
