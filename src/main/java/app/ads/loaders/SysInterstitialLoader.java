/*
 * Keeps one InterstitialAd for a singleton and fails over across ad unit ids read from remote
 * config. init stores the context, parses the JSON held under a remote config key, keeps the keys
 * typed "i", then starts loading from the first. Unlike the native loaders it has no flags: loaded
 * and loading are read from the current interstitial. SysInterstitialAdListener advances index on
 * failure and restarts from 0 when an ad closes.
 */
package app.ads.loaders;

import android.content.Context;

import com.galtador.freevpn.freeproxy.entity.AdsData;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class SysInterstitialLoader {
    /**
     * Filled only by init, and on later calls it is cleared and reused rather than replaced.
     */
    public List<String> adUnitIds;
    public Context context;
    public static SysInterstitialLoader instance;
    public InterstitialAd interstitial;
    public int index = 0;

    /**
     * Returns index when isLoaded(), otherwise -1. It starts a load from the first id when there
     * is no interstitial or it is not loading.
     */
    public int getLoadedIndex() {
        if (isLoaded()) {
            return this.index;
        }
        InterstitialAd currentAd = this.interstitial;
        if (currentAd == null || !currentAd.core.isLoading()) {
            loadAd(0);
        }
        return -1;
    }

    /**
     * False when no interstitial has been created yet.
     */
    public boolean isLoaded() {
        InterstitialAd currentAd = this.interstitial;
        return currentAd != null && currentAd.core.isLoaded();
    }

    public void init(Context context) {
        this.context = context;
        // Reset first so the final loadAd starts at the first id even when parsing fails below.
        this.index = 0;
        String keysJson = FirebaseRemoteConfig.getInstance().getString("v1_ad_full_keys");
        StringBuilder sb = new StringBuilder();
        sb.append("all full  keys:");
        sb.append(keysJson);
        sb.toString();
        // If parsing throws or yields no key group, the exception is printed, possibly after the
        // list was already cleared. That leaves the list empty or partial, and the load below
        // still runs.
        try {
            AdsData adsData = new Gson().fromJson(keysJson, AdsData.class);
            if (this.adUnitIds == null) {
                this.adUnitIds = new ArrayList<>();
            } else {
                this.adUnitIds.clear();
            }
            for (AdsData.KeygroupBean keygroupBean : adsData.getKeygroup()) {
                if ("i".equals(keygroupBean.getKeytype())) {
                    // Keys are trimmed so whitespace around them in the config does not reach the
                    // ad unit id.
                    this.adUnitIds.add(keygroupBean.getKey().trim());
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("add a sys intersitial key:");
                    sb2.append(keygroupBean.getKey());
                    sb2.toString();
                }
            }
            this.index = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadAd(this.index);
    }

    public void loadAd(int i) {
        SysInterstitialLoader sysInterstitialLoader = this;
        int i2 = i;
        if (!sysInterstitialLoader.isLoaded()) {
            InterstitialAd currentAd = sysInterstitialLoader.interstitial;
            // A new request starts only when nothing is loaded, the interstitial is not loading,
            // and the index is within the list.
            if ((currentAd == null || !currentAd.core.isLoading()) && i2 >= 0) {
                List<String> list = sysInterstitialLoader.adUnitIds;
                if (list != null && i2 < list.size()) {
                    String str = sysInterstitialLoader.adUnitIds.get(i2);
                    // Each request builds a fresh InterstitialAd that replaces the old one, so
                    // isLoaded and the loading check describe the latest id.
                    InterstitialAd newAd = new InterstitialAd(sysInterstitialLoader.context);
                    newAd.setAdUnitId(str);
                    newAd.setAdListener(new SysInterstitialAdListener(sysInterstitialLoader, str));
                    sysInterstitialLoader.interstitial = newAd;
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    requestBuilder.params.testDevices.add("B8EEEEA8623120DC48313B3893237CAA");
                    AdRequest adRequest = requestBuilder.build();
                    StringBuilder sb = new StringBuilder();
                    sb.append("start request sys intersitial ");
                    sb.append(str);
                    sb.toString();
                    // Set before the request so the failure listener advances from this id.
                    sysInterstitialLoader.index = i2;
                    sysInterstitialLoader.interstitial.core.loadAd(adRequest.params);
                }
            }
        }
    }

    public static SysInterstitialLoader getInstance() {
        if (instance == null) {
            instance = new SysInterstitialLoader();
        }
        return instance;
    }
}
