// Stand-in for Google Mobile Ads' NativeAdOptions (obfuscated name f.i.b.a.a.n.c; not served by any reachable
// registry): default options, made with the nested builder a.
package f.i.b.a.a.n;

public class c {

    /** Builder of the native ad options. */
    public static class a {
        public c a() {
            return new c();
        }
    }
}
