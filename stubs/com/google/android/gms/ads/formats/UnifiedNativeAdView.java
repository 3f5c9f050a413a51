// Stand-in for Google Mobile Ads' UnifiedNativeAdView (not served by any reachable registry): a frame that
// holds the asset views registered with it and the native ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View advertiserView;
    private View callToActionView;
    private View iconView;
    private MediaView mediaView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public void setAdvertiserView(View view) {
        this.advertiserView = view;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public void setIconView(View view) {
        this.iconView = view;
    }

    public void setMediaView(MediaView view) {
        this.mediaView = view;
    }

    /**
     * Only stores the ad, unlike the SDK, where this registers the ad with the view so its asset
     * views report impressions and clicks.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        this.nativeAd = ad;
    }
}
