/*
 * Handles the two buttons of the server list screen, choosing the action by the type code given at
 * construction and casting the target to ServersActivity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.remoteconfig.ViewIds;
import app.prefs.ServerUtils;
import com.galtador.freevpn.freeproxy.activity.ServersActivity;

public final class ServersClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ServersClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        // Type 0 returns RESULT_OK and finishes the screen, and type 1 reloads servers. Any
        // other type throws NullPointerException through throw null.
        if (type != 0) {
            if (type != 1) {
                throw null;
            } else if (!ServerUtils.isNetworkAvailable((ServersActivity) this.target)) {
                try {
                    Toast.makeText((ServersActivity) this.target, "Network error !  Please check your network!", Toast.LENGTH_LONG).show();
                } catch (Exception unused) {
                }
            } else if (!((SwipeRefreshLayout) ((ServersActivity) this.target).findCachedView(ViewIds.swipeRefreshLayout)).isRefreshing()) {
                ((SwipeRefreshLayout) ((ServersActivity) this.target).findCachedView(ViewIds.swipeRefreshLayout)).setRefreshing(true);
                ((ServersActivity) this.target).loadServers();
            }
        } else {
            ((ServersActivity) this.target).setResult(Activity.RESULT_OK);
            ((ServersActivity) this.target).finish();
        }
    }
}
