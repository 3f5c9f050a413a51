/*
 * Runnable that calls the static AppsListActivity.loadApps for the stored activity, so loading can
 * be posted as a task.
 */
package app.ui;

import com.galtador.freevpn.freeproxy.activity.AppsListActivity;

public final class AppsListRunnable implements Runnable {
    public final AppsListActivity activity;

    public AppsListRunnable(AppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppsListActivity.loadApps(activity);
    }
}
