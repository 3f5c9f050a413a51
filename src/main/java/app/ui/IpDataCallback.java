/*
 * Handles a text HTTP response by parsing it into IpData. When the result has a DNS entry, it
 * passes that entry's IP to SpeedActivity and then starts its ping. Errors are ignored apart from
 * the parameter null check.
 */
package app.ui;

import android.text.TextUtils;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.galtador.freevpn.freeproxy.activity.SpeedActivity;
import com.galtador.freevpn.freeproxy.entity.IpData;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class IpDataCallback implements StringRequestListener {
    public final SpeedActivity activity;

    @Override
    public void onError(ANError anError) {
        Intrinsics.checkParameterIsNotNull(anError, "anError");
    }

    @Override
    public void onResponse(String str) {
        IpData ipData;
        // The checks run left to right: an empty body is never parsed, and a null parse result or
        // a missing DNS entry leaves the activity untouched.
        if (!TextUtils.isEmpty(str) && (ipData = new Gson().fromJson(str, IpData.class)) != null && ipData.getDns() != null) {
            SpeedActivity speedActivity = this.activity;
            IpData.DnsBean dns = ipData.getDns();
            Intrinsics.checkExpressionValueIsNotNull(dns, "ipData.dns");
            speedActivity.setServerIp(dns.getIp());
            this.activity.startPing();
        }
    }

    public IpDataCallback(SpeedActivity speedActivity) {
        this.activity = speedActivity;
    }
}
