// Stand-in for Google Mobile Ads' wrapper of the AdListener (obfuscated name f.i.b.a.h.a.s02; not served by
// any reachable registry).
package f.i.b.a.h.a;

public class s02 {
    public final f.i.b.a.a.b listener;

    public s02(f.i.b.a.a.b listener) {
        this.listener = listener;
    }
}
