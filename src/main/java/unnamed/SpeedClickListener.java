/*
 * Handles clicks on the speed test screen, using the type code given at construction to choose
 * among closing it, opening the IP info or IP location screen, and starting a test. The target is
 * cast to SpeedActivity, and any other type throws NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.remoteconfig.ViewIds;
import app.ui.IpDataCallback;
import com.galtador.freevpn.freeproxy.R;
import com.galtador.freevpn.freeproxy.activity.IPInfoActivity;
import com.galtador.freevpn.freeproxy.activity.IPLocActivity;
import com.galtador.freevpn.freeproxy.activity.SpeedActivity;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

public final class SpeedClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public SpeedClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        if (type == 0) {
            ((SpeedActivity) this.target).finish();
        } else if (type == 1) {
            Intent intent = new Intent((SpeedActivity) this.target, IPInfoActivity.class);
            ((SpeedActivity) this.target).startActivity(intent);
        } else if (type == 2) {
            Intent intent2 = new Intent((SpeedActivity) this.target, IPLocActivity.class);
            // The IP location screen gets the address from getServerIp as its ip extra.
            intent2.putExtra("ip", ((SpeedActivity) this.target).getServerIp());
            ((SpeedActivity) this.target).startActivity(intent2);
        } else if (type == 3) {
            SpeedActivity speedActivity = (SpeedActivity) this.target;
            // A click while a test is running does nothing.
            if (!speedActivity.testRunning) {
                TextView tv_test = (TextView) speedActivity.findCachedView(ViewIds.tvTest);
                tv_test.setText(R.string.text_testing);
                // With no server address yet, whether null or empty, a high-priority asynchronous
                // GET goes to a JSON endpoint and its reply goes to IpDataCallback with this
                // activity. The ping is not started here.
                if (TextUtils.isEmpty(speedActivity.serverIp)) {
                    ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder<>("http://edns.ip-api.com/json");
                    request.mPriority = Priority.HIGH;
                    new ANRequest<>(request).getAsString(new IpDataCallback(speedActivity));
                    return;
                }
                speedActivity.startPing();
            }
        } else {
            throw null;
        }
    }
}
