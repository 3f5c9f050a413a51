// Stand-in for Google Mobile Ads' native ad icon image (obfuscated name f.i.b.a.h.a.g1; not served by any
// reachable registry): holds the icon drawable.
package f.i.b.a.h.a;

import android.graphics.drawable.Drawable;

public class g1 {
    public Drawable b_3;

    public g1(Drawable drawable) {
        this.b_3 = drawable;
    }
}
