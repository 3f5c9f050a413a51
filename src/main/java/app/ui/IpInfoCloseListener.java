/*
 * Click listener that finishes the given IPInfoActivity, closing that screen.
 */
package app.ui;

import android.view.View;

import com.galtador.freevpn.freeproxy.activity.IPInfoActivity;

public final class IpInfoCloseListener implements View.OnClickListener {
    public final IPInfoActivity activity;

    public IpInfoCloseListener(IPInfoActivity iPInfoActivity) {
        this.activity = iPInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
