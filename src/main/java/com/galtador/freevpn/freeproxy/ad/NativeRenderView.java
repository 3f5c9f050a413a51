/*
 * Inflates a native-ad layout into this FrameLayout, caches its child views, and fills them from a
 * UnifiedNativeAd. The constructor chooses the layout, either the default or one given by a
 * styleable attribute, and the view fields are then looked up by id. bindAd reads the headline,
 * body, advertiser, call to action, icon and media from the ad. It hides each view whose value is
 * empty or missing, registers each shown view with the UnifiedNativeAdView, and hands the ad to
 * that view as the last step. bindAd dereferences every view field without checks, so the layout
 * must contain all seven ids before an ad is bound.
 */
package com.galtador.freevpn.freeproxy.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtador.freevpn.freeproxy.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.NativeAdIcon;
import com.google.android.gms.internal.ads.UnifiedNativeAdImpl;

import app.remoteconfig.StyleableRes;

import java.util.List;

public class NativeRenderView extends FrameLayout {
    /**
     * Each view field is null until onFinishInflate runs, and stays null if the inflated layout
     * has no view with the matching id.
     */
    public TextView titleView;
    public TextView bodyView;
    public TextView advertiserView;
    public TextView callToActionView;
    public UnifiedNativeAdView adView;
    public ImageView imageView;
    public MediaView mediaView;

    /**
     * Passing null attrs skips the attribute lookup, so a view built in code always uses
     * native_dialog_item.
     */
    public NativeRenderView(Context context) {
        this(context, null);
    }

    public NativeRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layout = R.layout.native_dialog_item;
        if (attrs != null) {
            // defStyleAttr is not passed here, so a theme style given through defStyleAttr cannot
            // change the layout; only attributes set directly on the view can.
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.NativeRenderView, 0, 0);
            try {
                // The first styleable attribute may replace the default layout.
                layout = ta.getResourceId(0, R.layout.native_dialog_item);
            } finally {
                // Recycling in finally returns the TypedArray to its pool even if reading the
                // resource id throws.
                ta.recycle();
            }
        }
        // The layout is attached to this view. The child fields are looked up here, so a view made
        // in code can bind too; Android looks them up again once this view is inflated from XML.
        LayoutInflater.from(context).inflate(layout, this);
        onFinishInflate();

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        adView = findViewById(R.id.native_root_view);
        titleView = findViewById(R.id.native_ad_title);
        bodyView = findViewById(R.id.native_ad_desc);
        advertiserView = findViewById(R.id.native_ad_advertiser);
        callToActionView = findViewById(R.id.native_ad_action_btn);
        mediaView = findViewById(R.id.native_ad_media_view);
        imageView = findViewById(R.id.native_ad_image);
    }

    /**
     * Requires a non-null ad and views already bound by onFinishInflate. For example, an ad with a
     * headline and body but no advertiser, no call to action and no icon shows only the title and
     * body rows.
     */
    public void bindAd(UnifiedNativeAd nativeAdInfo) {

        String advertiser = nativeAdInfo.getAdvertiser();
        String body = null;
        String callToAction = null;


        // This cast assumes the ad is a UnifiedNativeAdImpl. Any other implementation throws
        // ClassCastException here.
        UnifiedNativeAdImpl nativeAdWrapper = (UnifiedNativeAdImpl) nativeAdInfo;

        // A RemoteException leaves body null, so the body row is hidden rather than the whole bind
        // failing; the call-to-action read below behaves the same way.
        try {
            body = nativeAdWrapper.assets.getBody();
        } catch (RemoteException e) {

        }

        try {
            callToAction = nativeAdWrapper.assets.getCallToAction();
        } catch (RemoteException e) {

        }

        // The icon is taken from the wrapper's field, not from a getter on the public interface.
        NativeAdIcon img = nativeAdWrapper.icon;
        // Set the title.
        titleView.setText(nativeAdInfo.getHeadline());
        // The headline is always shown and registered, even when it is empty.
        adView.setHeadlineView(titleView);

        // Set the body.
        if (TextUtils.isEmpty(body)) {
            bodyView.setVisibility(View.GONE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(body);
            adView.setBodyView(bodyView);
        }

        // Set the advertiser.
        if (TextUtils.isEmpty(advertiser)) {
            advertiserView.setVisibility(View.GONE);
        } else {
            advertiserView.setVisibility(View.VISIBLE);
            advertiserView.setText(advertiser);
            adView.setAdvertiserView(advertiserView);
        }

        // Set the CTA.
        if (TextUtils.isEmpty(callToAction)) {
            callToActionView.setVisibility(View.GONE);
        } else {
            callToActionView.setVisibility(View.VISIBLE);
            callToActionView.setText(callToAction);
            adView.setCallToActionView(callToActionView);
        }

        // A null icon hides the image view, and the icon view is then not registered with the ad
        // view.
        if (img == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(img.drawable);
            adView.setIconView(imageView);
        }

        // Video content takes priority; only when there is none does the image list decide. A null
        // or empty list hides the media view.
        if (nativeAdInfo.getVideoController().hasVideoContent()) {
            // The media view is always shown in this case.
            mediaView.setVisibility(View.VISIBLE);
            adView.setMediaView(mediaView);
        } else {
            List<NativeAd.Image> imageList = nativeAdWrapper.images;
            if (imageList != null && imageList.size() > 0) {
                mediaView.setVisibility(View.VISIBLE);
                adView.setMediaView(mediaView);
            } else {
                mediaView.setVisibility(View.GONE);
            }

        }
        // This runs after every shown asset view has been registered, so the ad view already knows
        // all of them when it takes the ad.
        adView.setNativeAd(nativeAdInfo);
    }
}
