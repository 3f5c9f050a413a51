/*
 * Activity base whose lifecycle overrides only call super. showInterstitialAd compares the
 * getLoadedIndex levels of a system interstitial loader and a native one, where -1 means nothing
 * is loaded. It shows the preferred ad and reports whether one was shown. A native ad is shown by
 * launching FullScreenAdActivity with request code 200. A system ad is shown directly.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galtador.freevpn.freeproxy.activity.FullScreenAdActivity;

import app.ads.loaders.NativeInterstitialLoader;
import app.ads.loaders.SysInterstitialLoader;

public class InterstitialAdActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final boolean showInterstitialAd() {
        boolean showAd = false;
        SysInterstitialLoader sysInterstitialAd = SysInterstitialLoader.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(sysInterstitialAd, "SysInterstitialAd.getInstance()");
        int sysLev = sysInterstitialAd.getLoadedIndex();
        NativeInterstitialLoader interstitialNativeAd = NativeInterstitialLoader.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(interstitialNativeAd, "InterstitialNativeAd.getInstance()");
        int ntvLev = interstitialNativeAd.getLoadedIndex();
        String levels = "sysLev=" + sysLev + " ntvLevel=" + ntvLev;
        String nativeAttempt = "try to show native here:ntvLev=" + ntvLev;
        // Show whichever ad has the better (lower, non -1) level
        if ((sysLev > ntvLev || sysLev == -1 || ntvLev == -1) && (sysLev <= -1 || ntvLev != -1)) {
            if ((ntvLev >= sysLev || ntvLev == -1 || sysLev == -1) && (ntvLev <= -1 || sysLev != -1)) {
                showAd = false;
            } else {
                Intent intent = new Intent(this, FullScreenAdActivity.class);
                startActivityForResult(intent, 200);
                showAd = true;
            }
        } else {
            SysInterstitialLoader interstitialAd = SysInterstitialLoader.getInstance();
            // If the system interstitial has not been created yet, init is started and false is
            // returned without showing anything.
            if (interstitialAd.interstitial == null) {
                interstitialAd.init(interstitialAd.context);
            } else if (interstitialAd.isLoaded()) {
                interstitialAd.interstitial.core.show();
                showAd = true;
            } else {
                showAd = false;
            }
            String sysAttempt = "try to show sys:" + showAd;
        }
        return showAd;
    }
}
