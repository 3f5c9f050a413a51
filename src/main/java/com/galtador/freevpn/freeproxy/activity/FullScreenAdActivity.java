/*
 * Full-screen native ad with a three-second countdown that turns into a Skip button. onCreate
 * starts the countdown on the Handler, binds whatever ad NativeInterstitialLoader holds and
 * registers FullScreenAdReceiver, so a broadcast re-runs refreshNativeAd. Skipping sets RESULT_OK
 * and finishes. onDestroy marks the loader's ad as spent, requests a fresh one and unregisters the
 * receiver.
 */
package com.galtador.freevpn.freeproxy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtador.freevpn.freeproxy.R;
import com.galtador.freevpn.freeproxy.ad.NativeRenderView;

import app.ads.loaders.NativeInterstitialLoader;
import app.ui.InterstitialAdActivity;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class FullScreenAdActivity extends InterstitialAdActivity implements View.OnClickListener {
    public FullScreenAdReceiver adReceiver;
    public NativeRenderView nativeView;
    public ProgressBar progressBar;
    public Handler handler = new Handler();
    /**
     * Trace: onCreate shows 3 before the first tick; the next ticks show 2 and 1, and the third
     * tick, about three seconds in, reaches 0 and switches to Skip.
     */
    public int secondsLeft = 3;
    public Runnable countdownTask = new Runnable() {
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
                timerText.setText("" + secondsLeft);
            } else {
                progressBar.setVisibility(View.GONE);
                timerText.setText("   Skip  ");
                timerText.setBackgroundResource(R.drawable.bg_skip);
                // The activity becomes the click listener only here, so tapping the timer text
                // does nothing before the countdown ends.
                timerText.setOnClickListener(FullScreenAdActivity.this);
            }
        }
    };
    public TextView timerText;

    public class FullScreenAdReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            triggerAdRefresh(FullScreenAdActivity.this);
        }
    }

    public static void triggerAdRefresh(FullScreenAdActivity fullScreenAdActivity) {
        fullScreenAdActivity.refreshNativeAd();
    }

    /**
     * Hides the slot and requests a load when no ad exists, and hides it while a load is running.
     * Otherwise it shows and binds the ad without checking its headline.
     */
    public final void refreshNativeAd() {
        UnifiedNativeAd nativeAd = NativeInterstitialLoader.getInstance().nativeAd;
        if (nativeAd == null) {
            this.nativeView.setVisibility(View.GONE);
            NativeInterstitialLoader.getInstance().loadAd(0);
        } else if (NativeInterstitialLoader.getInstance().loading) {
            this.nativeView.setVisibility(View.GONE);
        } else {
            this.nativeView.setVisibility(View.VISIBLE);
            this.nativeView.bindAd(nativeAd);
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_full_screen_ad);
        this.timerText = findViewById(R.id.tv_timer);
        this.timerText.setText("" + this.secondsLeft);
        this.progressBar = findViewById(R.id.progress_bar);
        // The countdown starts before the ad view is looked up; a tick only touches timerText and
        // progressBar, and both are already assigned.
        this.handler.postDelayed(this.countdownTask, 1000);
        this.nativeView = findViewById(R.id.fl_ad_placeholder);
        this.adReceiver = new FullScreenAdReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("free.vpn.filter.unblock.proxy.hotspot.fastvpn_interstitial_native_ad");
        registerReceiver(this.adReceiver, intentFilter);
        refreshNativeAd();
    }

    public void onClick(View view) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void onDestroy() {
        super.onDestroy();
        // The shown ad is used up: requests the next ad as this screen closes.
        NativeInterstitialLoader.getInstance().loaded = false;
        NativeInterstitialLoader.getInstance().loadAd(0);
        try {
            // Unregistration is wrapped, so a failure is only printed rather than thrown out of
            // onDestroy.
            unregisterReceiver(this.adReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back skips the default handling, so Skip is the only way out.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return i == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(i, keyEvent);
    }
}
