/*
 * Reacts to the connection-type radio group. It maps the checked id to one of the activity's way
 * values and saves it as the int "ways" in the "record" preferences. If a strongSwan or OpenVPN
 * connection is running, it disconnects that connection, resets the map image and panels, and
 * queues message 1 on uiHandler. The chronometer is stopped on every change.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.galtador.freevpn.freeproxy.R;
import com.galtador.freevpn.freeproxy.activity.MainActivity;

import app.remoteconfig.ViewIds;
import de.blinkt.openvpn.core.VpnStatus;

import org.strongswan.android.logic.VpnStateService;

public final class WaysCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;

    public WaysCheckedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // An id matching no case leaves connectionWay unchanged, but that value is still saved and
        // the connection checks still run.
        switch (checkedId) {
            case R.id.rbAuto:
                this.activity.connectionWay = this.activity.autoWay;
                break;
            case R.id.rbIKEv2:
                this.activity.connectionWay = this.activity.ikev2Way;
                break;
            case R.id.rbTCP:
                this.activity.connectionWay = this.activity.tcpWay;
                break;
            case R.id.rbUDP:
                this.activity.connectionWay = this.activity.udpWay;
                break;
        }
        int newWay = this.activity.connectionWay;
        SharedPreferences record = this.activity.getSharedPreferences("record", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = record.edit();
        // Saved on every change, even when the same way is chosen again; apply() writes
        // asynchronously.
        edit.putInt("ways", newWay);
        edit.apply();
        // A running connection is torn down and restarted with the newly chosen way
        boolean needToRestart = false;
        // The strongSwan branch needs both the activity's connecting flag and
        // isStrongSwanConnected(). OpenVPN is only considered when that fails, so at most one
        // connection is torn down per change.
        if (this.activity.connecting && this.activity.isStrongSwanConnected()) {
            VpnStateService vpnStateService = this.activity.vpnStateService;
            if (vpnStateService != null) {
                // With a null vpnStateService, only onIdle and disconnectStrongSwan run.
                vpnStateService.disconnect();
            }
            this.activity.onIdle();
            this.activity.disconnectStrongSwan();
            ((ImageView) this.activity.findCachedView(ViewIds.ivMap)).setImageResource(R.drawable.map_img);
            RelativeLayout relativeLayout = (RelativeLayout) this.activity.findCachedView(ViewIds.rlConnected);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlConnected");
            // The connect panel replaces the connected one.
            relativeLayout.setVisibility(View.GONE);
            RelativeLayout relativeLayout2 = (RelativeLayout) this.activity.findCachedView(ViewIds.rlConnect);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout2, "rlConnect");
            relativeLayout2.setVisibility(View.VISIBLE);
            this.activity.onIdle();
            needToRestart = true;
        } else if (this.activity.vpnActive && VpnStatus.isVPNActive()) {
            this.activity.disconnectOpenVpn();
            ((ImageView) this.activity.findCachedView(ViewIds.ivMap)).setImageResource(R.drawable.map_img);
            RelativeLayout relativeLayout3 = (RelativeLayout) this.activity.findCachedView(ViewIds.rlConnected);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout3, "rlConnected");
            relativeLayout3.setVisibility(View.GONE);
            RelativeLayout relativeLayout4 = (RelativeLayout) this.activity.findCachedView(ViewIds.rlConnect);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout4, "rlConnect");
            relativeLayout4.setVisibility(View.VISIBLE);
            needToRestart = true;
        }
        // Runs whether or not a connection was dropped.
        this.activity.stopChronometer();
        if (needToRestart) {
            Handler uiHandler = this.activity.uiHandler;
            // The restart goes out as queued message 1 rather than running inline, and only after
            // one of the two branches above has disconnected and reset the views.
            uiHandler.sendEmptyMessage(1);
        }
    }
}
