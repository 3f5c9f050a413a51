// Stand-in for Google Mobile Ads' UnifiedNativeAd (obfuscated name f.i.b.a.a.n.j_2; not served by any
// reachable registry): advertiser, headline and video info of a native ad, and the loaded-listener b.
package f.i.b.a.a.n;

public abstract class j_2 extends f.i.b.a.a.n.b {

    /** The advertiser, or null. */
    public abstract String b();

    /** The headline. */
    public abstract String c();

    /** The ad's video info. */
    public abstract VideoInfo d();

    /** Told when a native ad has loaded. */
    public interface b {
        void a(j_2 ad);
    }

    /** Video info of a native ad. */
    public static class VideoInfo {
        private final boolean hasVideo;

        public VideoInfo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        /** True when the ad has video content. */
        public boolean a() {
            return hasVideo;
        }
    }
}
