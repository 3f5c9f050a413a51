/*
 * Handles clicks for the main screen. One listener class serves many views, and the type code
 * chosen at construction picks the action run on the target, which every shown case casts to
 * MainActivity. Actions include sharing, opening the FAQ or IP location screens, opening or
 * closing the navigation drawer, starting a connection, showing a status dialog and forwarding
 * menu actions. Any other type code throws NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import app.remoteconfig.ViewIds;
import app.vpn.VpnStateCallbackTarget;
import app.prefs.ServerRepository;
import app.prefs.ServerUtils;
import com.galtador.freevpn.freeproxy.activity.FAQActivity;
import com.galtador.freevpn.freeproxy.activity.IPLocActivity;
import com.galtador.freevpn.freeproxy.activity.MainActivity;
import com.galtador.freevpn.freeproxy.entity.Server;

import de.blinkt.openvpn.core.VpnStatus;

public final class MainClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public MainClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // Types 0 and 8 run the same share action.
            case 0:
                ((MainActivity) this.target).shareApp();
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.startActivity(new Intent(mainActivity, FAQActivity.class));
                ((MainActivity) this.target).closeDrawer();
                return;
            case 2:
                ((DrawerLayout) ((MainActivity) this.target).findCachedView(ViewIds.drawerLayout)).openDrawer(Gravity.START);
                return;
            case 3:
                ((MainActivity) this.target).closeDrawer();
                // The drawer is closed first, so it closes even when the network check fails and
                // only a toast appears.
                if (!ServerUtils.isNetworkAvailable((MainActivity) this.target)) {
                    Toast.makeText((MainActivity) this.target, "Network error !  Please check your network!", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    ((MainActivity) this.target).checkLanguageAndStart();
                    return;
                }
            case 4:
                MainActivity mainActivity2 = (MainActivity) this.target;
                // The status dialog object is created on first use and stored on the activity, so
                // later clicks reuse it.
                if (mainActivity2.statusListener == null) {
                    mainActivity2.statusListener = new VpnStateCallbackTarget(mainActivity2);
                    ((MainActivity) this.target).statusListener.activity = (MainActivity) this.target;
                }
                VpnStateCallbackTarget dialog = ((MainActivity) this.target).statusListener;
                if (dialog != null) {
                    dialog.show();
                    return;
                }
                return;
            // Types 5 and 7 forward menu action codes 1 and 2 to the activity.
            case 5:
                ((MainActivity) this.target).onMenuAction(1);
                return;
            case 6:
                Intent intent = new Intent((MainActivity) this.target, IPLocActivity.class);
                // Any exception thrown while choosing the extra is swallowed, so the screen still
                // opens and the drawer still closes.
                try {
                    // The ip extra is the selected server's host only while one of the two
                    // connection checks passes; otherwise IPLocActivity opens without it.
                    if (((MainActivity) this.target).vpnActive && VpnStatus.isVPNActive()) {
                        Server server = ServerRepository.selectedServer;
                        intent.putExtra("ip", server.getHost());
                    } else if (((MainActivity) this.target).connecting && ((MainActivity) this.target).isStrongSwanConnected()) {
                        Server server2 = ServerRepository.selectedServer;
                        intent.putExtra("ip", server2.getHost());
                    }
                } catch (Exception unused) {
                }
                ((MainActivity) this.target).startActivity(intent);
                ((MainActivity) this.target).closeDrawer();
                return;
            case 7:
                ((MainActivity) this.target).onMenuAction(2);
                return;
            case 8:
                ((MainActivity) this.target).shareApp();
                return;
            default:
                throw null;
        }
    }
}
