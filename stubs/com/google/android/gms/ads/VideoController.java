// Stand-in for Google Mobile Ads' VideoController (not served by any reachable registry): whether a native
// ad has video content.
package com.google.android.gms.ads;

public class VideoController {
    private final boolean hasVideo;

    public VideoController(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean hasVideoContent() {
        return hasVideo;
    }
}
