/*
 * Click listener that finishes the given IPLocActivity, closing that screen.
 */
package app.ui;

import android.view.View;

import com.galtador.freevpn.freeproxy.activity.IPLocActivity;

public final class IpLocCloseListener implements View.OnClickListener {
    public final IPLocActivity activity;

    public IpLocCloseListener(IPLocActivity iPLocActivity) {
        this.activity = iPLocActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
