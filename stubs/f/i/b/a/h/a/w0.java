// Stand-in for Google Mobile Ads' wrapper of the native ad options (obfuscated name f.i.b.a.h.a.w0; not served
// by any reachable registry).
package f.i.b.a.h.a;

public class w0 {
    public final f.i.b.a.a.n.c options;

    public w0(f.i.b.a.a.n.c options) {
        this.options = options;
    }
}
