/*
 * Runnable that replaces the adapter's appInfos with the activity's current appList and notifies
 * the adapter. It does nothing while the adapter is null and throws a NullPointerException through
 * Intrinsics if the list is null.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.pm.ApplicationInfo;

import com.galtador.freevpn.freeproxy.activity.AppsListActivity;

import app.adapter.AppSelectAdapter;

import java.util.Vector;

public final class AppsListRefresher implements Runnable {
    public final AppsListActivity activity;

    @Override
    public final void run() {
        AppSelectAdapter adapter = this.activity.adapter;
        if (adapter != null) {
            Vector<ApplicationInfo> apps = this.activity.appList;
            if (apps != null) {
                // Clearing before addAll makes the adapter show exactly the current list, with
                // nothing left over from an earlier refresh.
                adapter.appInfos.clear();
                adapter.appInfos.addAll(apps);
                adapter.notifyDataSetChanged();
            } else {
                Intrinsics.throwNpe("apps");
                throw null;
            }
        }
    }

    public AppsListRefresher(AppsListActivity appsListActivity) {
        this.activity = appsListActivity;
    }
}
