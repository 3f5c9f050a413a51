/*
 * Exit screen with a five-second countdown and a native ad slot. onCreate tints the status bar,
 * wires close and share through CloseOrShareListener and schedules ExitCountdownTask on the
 * activity's Handler. It then binds the ad slot and registers ExitAdReceiver, so a matching
 * broadcast re-runs refreshNativeAd. The countdown task reschedules itself every second until it
 * reaches zero, then hides the timer and reveals the close icon. The receiver is unregistered in
 * onDestroy.
 */
package com.galtador.freevpn.freeproxy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtador.freevpn.freeproxy.R;
import com.galtador.freevpn.freeproxy.ad.NativeRenderView;

import app.remoteconfig.ViewIds;
import app.ads.loaders.CardKeyAdLoader;
import app.ui.InterstitialAdActivity;
import app.util.StatusBarHelper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ExitActivity extends InterstitialAdActivity {
    public final ExitAdReceiver adReceiver = new ExitAdReceiver();
    public final ExitCountdownTask countdownTask = new ExitCountdownTask();
    /**
     * Seconds remaining; each tick decrements it before showing it, so the first value this code
     * displays is 4.
     */
    public int countdown = 5;
    /**
     * Created while the activity is constructed on the main thread, so the ticks posted to it run
     * on the UI thread.
     */
    public final android.os.Handler handler = new android.os.Handler();
    /**
     * Assigned in onCreate; before that, refreshNativeAd reports it as an uninitialized property.
     */
    public NativeRenderView nativeView;
    public HashMap viewCache;

    public static final void triggerAdRefresh(ExitActivity exitActivity) {
        exitActivity.refreshNativeAd();
    }

    /**
     * Picks one of four outcomes from the shared CardKeyAdLoader. With no ad, it hides the slot
     * and asks for a load; while a load is running, it hides the slot. A ready ad with an empty
     * headline leaves the slot as it is, and a ready ad with a headline is shown and bound.
     */
    public final void refreshNativeAd() {
        CardKeyAdLoader nativeAdLoader = CardKeyAdLoader.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(nativeAdLoader, "MyV1NativeAd.getInstance()");
        UnifiedNativeAd nativeAd = nativeAdLoader.nativeAd;
        if (nativeAd == null) {
            FrameLayout view = this.nativeView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nativeView");
                throw null;
            }
            view.setVisibility(View.GONE);
            // A load is requested only in this branch; a later broadcast on the registered action
            // runs this method again, which can then bind the ad.
            CardKeyAdLoader.getInstance().loadAd(0);
        } else {
            CardKeyAdLoader nativeAdLoader2 = CardKeyAdLoader.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(nativeAdLoader2, "MyV1NativeAd.getInstance()");
            if (nativeAdLoader2.loading) {
                FrameLayout view = this.nativeView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nativeView");
                    throw null;
                }
                view.setVisibility(View.GONE);
            } else {
                // When the headline is empty, nothing is bound and the slot's visibility stays as
                // it was.
                if (TextUtils.isEmpty(nativeAd.getHeadline())) {
                    return;
                }
                FrameLayout view = this.nativeView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nativeView");
                    throw null;
                }
                view.setVisibility(View.VISIBLE);
                NativeRenderView renderView = this.nativeView;
                if (renderView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nativeView");
                    throw null;
                }
                renderView.bindAd(nativeAd);
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exit);
        StatusBarHelper.setColor(this, Color.parseColor("#EAF1ED"));
        ((ImageView) findCachedView(ViewIds.iv_close)).setOnClickListener(
                new CloseOrShareListener(0, this)
        );
        ((TextView) findCachedView(ViewIds.tv_share)).setOnClickListener(
                new CloseOrShareListener(1, this)
        );
        // The first tick fires one second after creation, whatever the state of the ad.
        this.handler.postDelayed(this.countdownTask, 1000);
        View findViewById = findViewById(R.id.fl_ad_placeholder);
        Intrinsics.checkExpressionValueIsNotNull(
            findViewById,
            "findViewById(R.id.fl_ad_placeholder)"
        );
        // The placeholder is a NativeRenderView, and refreshNativeAd relies on it also being a
        // FrameLayout.
        this.nativeView = (NativeRenderView) findViewById;
        refreshNativeAd();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galtador.freevpn.freeproxy_native_ad");
        // This registration is paired with the unregisterReceiver call in onDestroy.
        registerReceiver(this.adReceiver, intentFilter);
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.adReceiver);
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // For Back, returning false without calling super keeps Back from closing this
        // screen, leaving the close and share buttons.
        return i == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(i, keyEvent);
    }

    public final class ExitAdReceiver extends BroadcastReceiver {
        public void onReceive(
                Context context,
                Intent intent
        ) {
            ExitActivity.triggerAdRefresh(
                    ExitActivity.this
            );
        }
    }

    public final class ExitCountdownTask implements Runnable {
        public void run() {
            ExitActivity exitActivity = ExitActivity.this;
            // Trace: starting from 5, successive ticks show 4, 3, 2 and 1; the fifth tick, about
            // five seconds in, brings it to 0 and takes the branch below.
            exitActivity.countdown--;
            if (exitActivity.countdown > 0) {
                // Rescheduling only while the count is positive is what ends the loop; once it
                // hits zero, nothing is posted again.
                exitActivity.handler.postDelayed(this, 1000);
                TextView textView = (TextView) exitActivity.findCachedView(ViewIds.tv_timer);
                Intrinsics.checkExpressionValueIsNotNull(
                    textView,
                    "tv_timer"
                );
                textView.setText(String.valueOf(exitActivity.countdown));
                return;
            }
            TextView textView2 = (TextView) exitActivity.findCachedView(ViewIds.tv_timer);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_timer");
            textView2.setVisibility(View.GONE);
            // Making the close icon visible is the end state of the countdown; Back stays blocked
            // by onKeyDown throughout.
            ImageView imageView = (ImageView) exitActivity.findCachedView(ViewIds.iv_close);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_close");
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
