/*
 * Shows the installed apps that hold the internet permission as a vertical list. onCreate wires
 * the back button and a RecyclerView with an AppSelectAdapter bound to this activity, then starts
 * a thread running AppsListRunnable. loadApps builds and sorts the list, swaps it into appList and
 * posts AppsListRefresher to the UI thread. Views are fetched through findCachedView, which
 * memoizes findViewById by id.
 */
package com.galtador.freevpn.freeproxy.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtador.freevpn.freeproxy.R;

import app.remoteconfig.ViewIds;
import app.adapter.AppSelectAdapter;
import app.ui.AppsListRefresher;
import app.ui.AppsListRunnable;
import app.ui.InterstitialAdActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public final class AppsListActivity extends InterstitialAdActivity {
    public AppSelectAdapter adapter;
    /**
     * Replaced as a whole by loadApps rather than edited in place; it stays empty until the first
     * load finishes.
     */
    public Vector<ApplicationInfo> appList = new Vector<>();
    public HashMap viewCache;

    /**
     * Takes the activity as a parameter, and its final step goes through runOnUiThread, so the
     * listing work can run on a worker thread.
     */
    public static final void loadApps(AppsListActivity appsListActivity) {
        PackageManager packageManager = appsListActivity.getPackageManager();
        List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        Vector vector = new Vector();
        int i = 0;
        try {
            // The platform package is added up front and its uid kept; if this lookup throws, i
            // stays 0, so the loop below filters out apps running as uid 0 instead.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("android", PackageManager.GET_META_DATA);
            i = applicationInfo.uid;
            vector.add(applicationInfo);
        } catch (Exception unused) {
        }
        for (ApplicationInfo next : installedApplications) {
            // Apps that share the system uid are skipped,
            // which also keeps the "android" entry from being added twice.
            if (packageManager.checkPermission("android.permission.INTERNET", next.packageName) == PackageManager.PERMISSION_GRANTED && next.uid != i) {
                vector.add(next);
            }
        }
        // Sorting covers the platform entry too, so it lands in display-name order rather than
        // staying first.
        Collections.sort(vector, new ApplicationInfo.DisplayNameComparator(packageManager));
        appsListActivity.appList = vector;
        appsListActivity.runOnUiThread(new AppsListRefresher(appsListActivity));
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_apps_list);
        ((TextView) findCachedView(ViewIds.tvTitle)).setText(R.string.activity_title_apps);
        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rvApps);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvApps");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.adapter = new AppSelectAdapter(this);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.rvApps);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rvApps");
        recyclerView2.setAdapter(this.adapter);
        new Thread(new AppsListRunnable(this)).start();
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // An id with no view is cached as null; get then returns null, so the lookup simply
        // repeats on later calls.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
