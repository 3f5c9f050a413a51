/*
 * Handles the IP lookup response. When the response is non-empty and parses to IpData with a dns
 * section, it stores the dns IP in the activity's ipAddress and then calls the activity's
 * loadLocation. Empty, unparsable or dns-less responses do nothing, and errors are only checked
 * for null.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import com.galtador.freevpn.freeproxy.activity.IPLocActivity;
import com.galtador.freevpn.freeproxy.entity.IpData;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import app.common.JsonParser;

public final class IpLocResponseHandler implements StringRequestListener {
    public final IPLocActivity activity;

    public IpLocResponseHandler(IPLocActivity iPLocActivity) {
        this.activity = iPLocActivity;
    }

    @Override
    public void onResponse(String response) {
        IpData ipData;
        // Short-circuit order matters: parsing happens only for a non-empty response, and getDns()
        // is only called on a non-null parse result.
        if (!TextUtils.isEmpty(response) && (ipData = JsonParser.fromJson(response, IpData.class)) != null && ipData.getDns() != null) {
            IPLocActivity iPLocActivity = this.activity;
            IpData.DnsBean dns = ipData.getDns();
            Intrinsics.checkExpressionValueIsNotNull(dns, "ipData.dns");
            String ip = dns.getIp();
            // ipAddress is assigned before loadLocation() is called.
            iPLocActivity.ipAddress = ip;
            this.activity.loadLocation();
        }
    }

    @Override
    public void onError(ANError error) {
        if (error == null) {
            Intrinsics.throwNpe("anError");
            throw null;
        }
    }
}
