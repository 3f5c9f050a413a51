/*
 * Click handler that dismisses whatever dialog the activity holds in alertDialog at click time. It
 * does nothing when that field is null.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.galtador.freevpn.freeproxy.activity.MainActivity;

public final class DialogDismissListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        AlertDialog alertDialog = this.activity.alertDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public DialogDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
