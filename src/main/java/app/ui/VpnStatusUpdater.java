/*
 * Applies one VPN connection status to the main screen. It compares the status string with
 * ConnectionStatus names and switches the connect and connected panels, progress bar, labels and
 * map image. The connected and disconnected states also update the activity's vpnActive flag and
 * the app's connected notification, and a failed attempt shuts the VPN down. Since it changes
 * views, it must run on the UI thread. A status that matches no branch, including null, leaves the
 * screen unchanged.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.remoteconfig.ViewIds;

import com.galtador.freevpn.freeproxy.App;
import com.galtador.freevpn.freeproxy.R;
import com.galtador.freevpn.freeproxy.activity.MainActivity;

import de.blinkt.openvpn.core.VpnStatus;

import kotlin.jvm.internal.Intrinsics;

public final class VpnStatusUpdater implements Runnable {
    public final MainActivity activity;
    public final String status;
    public final String server;

    @Override
    public final void run() {
        // The start stage and the server-replied stage both count as connecting. areEqual is
        // null-safe, so a null status just fails each test.
        if (Intrinsics.areEqual(this.status, VpnStatus.ConnectionStatus.LEVEL_START.toString()) || Intrinsics.areEqual(this.status, VpnStatus.ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED.toString())) {
            ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(ViewIds.progressBar);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
            // Only the first connecting update clears tvStart and shows the spinner. Later updates
            // just refresh tvConnecting.
            if (progressBar.getVisibility() == View.GONE) {
                TextView tvStart = (TextView) this.activity.findCachedView(ViewIds.tvStart);
                Intrinsics.checkExpressionValueIsNotNull(tvStart, "tvStart");
                tvStart.setText("");
                progressBar.setVisibility(View.VISIBLE);
            }
            ((TextView) this.activity.findCachedView(ViewIds.tvConnecting)).setText(R.string.connecting);
        } else if (Intrinsics.areEqual(this.status, VpnStatus.ConnectionStatus.LEVEL_CONNECTED.toString())) {
            ((ImageView) this.activity.findCachedView(ViewIds.ivMap)).setImageResource(R.drawable.map_link_icon);
            // Swap from the connect panel to the connected panel and hide the spinner the
            // connecting branch showed.
            RelativeLayout rlConnect = (RelativeLayout) this.activity.findCachedView(ViewIds.rlConnect);
            Intrinsics.checkExpressionValueIsNotNull(rlConnect, "rlConnect");
            rlConnect.setVisibility(View.GONE);
            RelativeLayout rlConnected = (RelativeLayout) this.activity.findCachedView(ViewIds.rlConnected);
            Intrinsics.checkExpressionValueIsNotNull(rlConnected, "rlConnected");
            rlConnected.setVisibility(View.VISIBLE);
            ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(ViewIds.progressBar);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
            progressBar.setVisibility(View.GONE);
            ((TextView) this.activity.findCachedView(ViewIds.tvStart)).setText(R.string.text_start);
            this.activity.findCachedView(ViewIds.tvStart).setBackgroundResource(R.drawable.bg_connect);
            ((TextView) this.activity.findCachedView(ViewIds.tvConnecting)).setText(this.activity.getString(R.string.connect_on));
            // Timing starts, vpnActive becomes true and the notification is switched to connected.
            // The failed branch later clears vpnActive and stops the timer but leaves the
            // notification flag as it is.
            this.activity.startChronometer();
            this.activity.vpnActive = true;
            App.setConnectedNotification(true);
        } else if (!Intrinsics.areEqual(this.status, VpnStatus.ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET.toString()) && !Intrinsics.areEqual(this.status, VpnStatus.ConnectionStatus.LEVEL_NONETWORK.toString()) && !Intrinsics.areEqual(this.status, VpnStatus.ConnectionStatus.LEVEL_AUTH_FAILED.toString())) {
            // Of the remaining statuses only LEVEL_NOTCONNECTED acts. It restores the idle look
            // without touching the chronometer.
            if (Intrinsics.areEqual(this.status, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED.toString())) {
                ((ImageView) this.activity.findCachedView(ViewIds.ivMap)).setImageResource(R.drawable.map_img);
                ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(ViewIds.progressBar);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
                progressBar.setVisibility(View.GONE);
                ((TextView) this.activity.findCachedView(ViewIds.tvStart)).setText(R.string.text_start);
                this.activity.findCachedView(ViewIds.tvStart).setBackgroundResource(R.drawable.bg_connect);
                ((TextView) this.activity.findCachedView(ViewIds.tvConnecting)).setText(R.string.connect_off);
                RelativeLayout rlConnected = (RelativeLayout) this.activity.findCachedView(ViewIds.rlConnected);
                Intrinsics.checkExpressionValueIsNotNull(rlConnected, "rlConnected");
                rlConnected.setVisibility(View.GONE);
                RelativeLayout rlConnect = (RelativeLayout) this.activity.findCachedView(ViewIds.rlConnect);
                Intrinsics.checkExpressionValueIsNotNull(rlConnect, "rlConnect");
                rlConnect.setVisibility(View.VISIBLE);
                // The notification is switched off together with vpnActive, mirroring the
                // connected branch.
                this.activity.vpnActive = false;
                App.setConnectedNotification(false);
            }
        } else if (this.server.length() > 5) {
            // Failed attempt: stop the VPN and show the failure state
            this.activity.disconnectOpenVpn();
            // The chronometer is stopped here, unlike in the not-connected branch.
            this.activity.stopChronometer();
            ((ImageView) this.activity.findCachedView(ViewIds.ivMap)).setImageResource(R.drawable.map_img);
            RelativeLayout rlConnected = (RelativeLayout) this.activity.findCachedView(ViewIds.rlConnected);
            Intrinsics.checkExpressionValueIsNotNull(rlConnected, "rlConnected");
            rlConnected.setVisibility(View.GONE);
            RelativeLayout rlConnect = (RelativeLayout) this.activity.findCachedView(ViewIds.rlConnect);
            Intrinsics.checkExpressionValueIsNotNull(rlConnect, "rlConnect");
            rlConnect.setVisibility(View.VISIBLE);
            ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(ViewIds.progressBar);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
            progressBar.setVisibility(View.GONE);
            ((TextView) this.activity.findCachedView(ViewIds.tvStart)).setText(R.string.text_failure);
            ((TextView) this.activity.findCachedView(ViewIds.tvConnecting)).setText(R.string.connect_off);
            this.activity.findCachedView(ViewIds.tvStart).setBackgroundResource(R.drawable.bg_connect_fail);
            // The failure background and text stay until a later status rewrites tvStart.
            this.activity.vpnActive = false;
            Toast.makeText(this.activity, "Connect Time out， plese  retry or change  Server", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * server is read only in the failure branch, where its length decides whether anything is
     * shown.
     */
    public VpnStatusUpdater(MainActivity activity, String status, String server) {
        this.activity = activity;
        this.status = status;
        this.server = server;
    }
}
