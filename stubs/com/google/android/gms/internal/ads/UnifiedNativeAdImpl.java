// Stand-in for Google Mobile Ads' concrete unified native ad (an internal class; not served by any
// reachable registry): a plain test ad with a headline, body and call to action as text, and no
// advertiser, images, icon or video.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAdImpl extends UnifiedNativeAd {
    /** The text assets (body and call to action). */
    public final Assets assets = new Assets();
    /** The images (none). */
    public final List<NativeAd.Image> images = new ArrayList<>();
    /** The icon (none). */
    public final NativeAdIcon icon = null;

    @Override
    public String getAdvertiser() {
        return null;
    }

    @Override
    public String getHeadline() {
        return "Test Ad";
    }

    @Override
    public VideoController getVideoController() {
        return new VideoController(false);
    }

    /** Text assets of the ad. */
    public static class Assets {

        public String getBody() throws RemoteException {
            return "A plain test ad of the stand-in";
        }

        public String getCallToAction() throws RemoteException {
            return "Open";
        }
    }
}
