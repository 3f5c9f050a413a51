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

/**
 * Applies one OpenVPN status name to the main screen's connect views. It changes views, so it must
 * run on the main thread.
 */
public final class VpnStatusUpdater implements Runnable {
    public final MainActivity activity;
    public final String status;
    public final String server;

    @Override
    public final void run() {
        String str = this.status;
        String str2 = str;
        // Statuses are matched by the text of the ConnectionStatus constants. areEqual accepts a
        // null status, which matches no branch and changes nothing.
        if (Intrinsics.areEqual((Object) str2, (Object) VpnStatus.ConnectionStatus.LEVEL_START.toString()) || Intrinsics.areEqual((Object) str, (Object) VpnStatus.ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED.toString())) {
            ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(ViewIds.progressBar);
            Intrinsics.checkExpressionValueIsNotNull((Object) progressBar, "progressBar");
            // Only the first connecting update clears
            // tvStart and shows the spinner. Later updates just refresh tvConnecting.
            if (progressBar.getVisibility() == View.GONE) {
                TextView textView = (TextView) this.activity.findCachedView(ViewIds.tvStart);
                Intrinsics.checkExpressionValueIsNotNull((Object) textView, "tvStart");
                textView.setText("");
                ProgressBar progressBar2 = (ProgressBar) this.activity.findCachedView(ViewIds.progressBar);
                Intrinsics.checkExpressionValueIsNotNull((Object) progressBar2, "progressBar");
                progressBar2.setVisibility(View.VISIBLE);
            }
            TextView textView2 = (TextView) this.activity.findCachedView(ViewIds.tvConnecting);
            textView2.setText(R.string.connecting);
        } else if (Intrinsics.areEqual((Object) str2, (Object) VpnStatus.ConnectionStatus.LEVEL_CONNECTED.toString())) {
            // Swap the idle panel for the connected panel, hide the spinner, restore the start
            // label and start the session timer.
            ImageView imageView = (ImageView) this.activity.findCachedView(ViewIds.ivMap);
            imageView.setImageResource(R.drawable.map_link_icon);
            RelativeLayout relativeLayout = (RelativeLayout) this.activity.findCachedView(ViewIds.rlConnect);
            Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout, "rlConnect");
            relativeLayout.setVisibility(View.GONE);
            RelativeLayout relativeLayout2 = (RelativeLayout) this.activity.findCachedView(ViewIds.rlConnected);
            Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout2, "rlConnected");
            relativeLayout2.setVisibility(View.VISIBLE);
            ProgressBar progressBar3 = (ProgressBar) this.activity.findCachedView(ViewIds.progressBar);
            Intrinsics.checkExpressionValueIsNotNull((Object) progressBar3, "progressBar");
            progressBar3.setVisibility(View.GONE);
            TextView textView3 = (TextView) this.activity.findCachedView(ViewIds.tvStart);
            textView3.setText(R.string.text_start);
            TextView textView4 = (TextView) this.activity.findCachedView(ViewIds.tvStart);
            textView4.setBackgroundResource(R.drawable.bg_connect);
            TextView textView5 = (TextView) this.activity.findCachedView(ViewIds.tvConnecting);
            textView5.setText(this.activity.getString(R.string.connect_on));
            this.activity.startChronometer();
            // vpnActive is set to true only in this branch.
            this.activity.vpnActive = true;
            App.setConnectedNotification(true);
        } else if (!Intrinsics.areEqual((Object) str, (Object) VpnStatus.ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET.toString()) && !Intrinsics.areEqual((Object) str, (Object) VpnStatus.ConnectionStatus.LEVEL_NONETWORK.toString()) && !Intrinsics.areEqual((Object) str, (Object) VpnStatus.ConnectionStatus.LEVEL_AUTH_FAILED.toString())) {
            if (Intrinsics.areEqual((Object) str, (Object) VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED.toString())) {
                // Return to the idle panel, then clear vpnActive and the connected notification.
                ImageView imageView2 = (ImageView) this.activity.findCachedView(ViewIds.ivMap);
                imageView2.setImageResource(R.drawable.map_img);
                ProgressBar progressBar4 = (ProgressBar) this.activity.findCachedView(ViewIds.progressBar);
                Intrinsics.checkExpressionValueIsNotNull((Object) progressBar4, "progressBar");
                progressBar4.setVisibility(View.GONE);
                TextView textView6 = (TextView) this.activity.findCachedView(ViewIds.tvStart);
                textView6.setText(R.string.text_start);
                TextView textView7 = (TextView) this.activity.findCachedView(ViewIds.tvStart);
                textView7.setBackgroundResource(R.drawable.bg_connect);
                ((TextView) this.activity.findCachedView(ViewIds.tvConnecting)).setText(R.string.connect_off);
                RelativeLayout relativeLayout3 = (RelativeLayout) this.activity.findCachedView(ViewIds.rlConnected);
                Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout3, "rlConnected");
                relativeLayout3.setVisibility(View.GONE);
                RelativeLayout relativeLayout4 = (RelativeLayout) this.activity.findCachedView(ViewIds.rlConnect);
                Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout4, "rlConnect");
                relativeLayout4.setVisibility(View.VISIBLE);
                this.activity.vpnActive = false;
                App.setConnectedNotification(false);
            }
        } else if (this.server.length() > 5) {
            // Failed attempt: stop the VPN and show the failure state
            this.activity.disconnectOpenVpn();
            // This branch handles those three statuses only when server has more than 5
            // characters. With a shorter server they change nothing, and a null server throws at
            // the length check.
            this.activity.stopChronometer();
            ImageView imageView3 = (ImageView) this.activity.findCachedView(ViewIds.ivMap);
            imageView3.setImageResource(R.drawable.map_img);
            RelativeLayout relativeLayout5 = (RelativeLayout) this.activity.findCachedView(ViewIds.rlConnected);
            Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout5, "rlConnected");
            relativeLayout5.setVisibility(View.GONE);
            RelativeLayout relativeLayout6 = (RelativeLayout) this.activity.findCachedView(ViewIds.rlConnect);
            Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout6, "rlConnect");
            relativeLayout6.setVisibility(View.VISIBLE);
            ProgressBar progressBar5 = (ProgressBar) this.activity.findCachedView(ViewIds.progressBar);
            Intrinsics.checkExpressionValueIsNotNull((Object) progressBar5, "progressBar");
            progressBar5.setVisibility(View.GONE);
            TextView textView8 = (TextView) this.activity.findCachedView(ViewIds.tvStart);
            textView8.setText(R.string.text_failure);
            TextView textView9 = (TextView) this.activity.findCachedView(ViewIds.tvConnecting);
            textView9.setText(R.string.connect_off);
            TextView textView10 = (TextView) this.activity.findCachedView(ViewIds.tvStart);
            textView10.setBackgroundResource(R.drawable.bg_connect_fail);
            MainActivity mainActivity = this.activity;
            mainActivity.vpnActive = false;
            Toast.makeText(mainActivity, "Connect Time out， plese  retry or change  Server", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * status is compared by its text. server is used only for its length.
     */
    public VpnStatusUpdater(MainActivity mainActivity, String str, String str2) {
        this.activity = mainActivity;
        this.status = str;
        this.server = str2;
    }
}
