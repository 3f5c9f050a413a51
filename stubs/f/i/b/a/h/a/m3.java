// Stand-in for Google Mobile Ads' wrapper of the unified-native-ad-loaded listener (obfuscated name
// f.i.b.a.h.a.m3; not served by any reachable registry).
package f.i.b.a.h.a;

import f.i.b.a.a.n.j_2;

public class m3 {
    public final j_2.b listener;

    public m3(j_2.b listener) {
        this.listener = listener;
    }
}
