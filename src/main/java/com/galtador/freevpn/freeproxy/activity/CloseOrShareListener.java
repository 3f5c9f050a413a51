/*
 * Click handler shared by the exit screen's close and share buttons, with the button chosen by an
 * action code; the target is stored as Object and cast to ExitActivity on each click.
 */
package com.galtador.freevpn.freeproxy.activity;

import android.content.Intent;
import android.view.View;

import com.galtador.freevpn.freeproxy.R;

public final class CloseOrShareListener implements View.OnClickListener {
    public final int action;
    public final Object activity;

    public CloseOrShareListener(
            int i,
            Object obj
    ) {
        this.action = i;
        this.activity = obj;
    }

    public final void onClick(View view) {
        int i = this.action;
        // Action 0 finishes the screen, and 1 opens a share chooser carrying a plain-text store
        // link built from the package name. Any other code reaches throw null and raises a
        // NullPointerException.
        if (i != 0) {
            if (i != 1) {
                throw null;
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra(
                        "android.intent.extra.TEXT",
                        "Best Free Vpn app download now. https://play.google.com/store/apps/details?id=" + ((ExitActivity) this.activity).getPackageName()
                );
                Intent createChooser = Intent.createChooser(
                        intent,
                        "Share " + ((ExitActivity) this.activity)
                                .getResources()
                                .getString(R.string.app_name)
                );
                ((ExitActivity) this.activity)
                        .startActivity(createChooser);
            }
        } else {
            ((ExitActivity) this.activity).finish();
        }
    }
}
