// Stand-in for Google Mobile Ads' concrete unified native ad (obfuscated name f.i.b.a.h.a.d3; not served by
// any reachable registry): a plain test ad with a headline, body and call to action as text, and no
// advertiser, images, icon or video.
package f.i.b.a.h.a;

import android.os.RemoteException;

import f.i.b.a.a.n.j_2;

import java.util.ArrayList;
import java.util.List;

public class d3 extends j_2 {
    /** The text assets (body and call to action). */
    public final Assets a = new Assets();
    /** The images (none). */
    public final List<f.i.b.a.a.n.b.b_2> b = new ArrayList<>();
    /** The icon (none). */
    public final g1 c = null;

    @Override
    public String b() {
        return null;
    }

    @Override
    public String c() {
        return "Test Ad";
    }

    @Override
    public VideoInfo d() {
        return new VideoInfo(false);
    }

    /** Text assets of the ad. */
    public static class Assets {

        /** The body text. */
        public String w() throws RemoteException {
            return "A plain test ad of the stand-in";
        }

        /** The call to action text. */
        public String x() throws RemoteException {
            return "Open";
        }
    }
}
