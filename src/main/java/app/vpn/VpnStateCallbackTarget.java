package app.vpn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.galtador.freevpn.freeproxy.R;

/**
 * The disconnect dialog of the main screen. Confirming it asks the activity to tear the tunnel
 * down through refreshStatus().
 */
public class VpnStateCallbackTarget implements DialogInterface.OnClickListener {
    public VpnStateCallback activity;
    public final AlertDialog dialog;

    public VpnStateCallbackTarget(Context context) {
        this.dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_disconnect_title)
                .setMessage(R.string.dialog_disconnect_message)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.refreshStatus();
    }

    /**
     * Implemented by the screen that owns the VPN state.
     */
    public interface VpnStateCallback {
        void refreshStatus();
    }
}
