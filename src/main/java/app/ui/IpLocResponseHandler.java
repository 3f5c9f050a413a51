package app.ui;

import android.text.TextUtils;

import com.galtador.freevpn.freeproxy.activity.IPLocActivity;
import com.galtador.freevpn.freeproxy.entity.IpData;

import app.common.JsonParser;

public final class IpLocResponseHandler implements f.b.f.d_2 {
    public final IPLocActivity activity;

    public IpLocResponseHandler(IPLocActivity iPLocActivity) {
        this.activity = iPLocActivity;
    }

    @Override
    public void a(String response) {
        IpData ipData;
        // A null or empty response, unparsable JSON or a missing dns block is ignored without any
        // update.
        if (!TextUtils.isEmpty(response) && (ipData = (IpData) JsonParser.fromJson(response, IpData.class)) != null && ipData.getDns() != null) {
            IPLocActivity iPLocActivity = this.activity;
            IpData.DnsBean dns = ipData.getDns();
            i.i.b.d_2.a(dns, "ipData.dns");
            String ip = dns.getIp();
            // ipAddress must be set before loadLocation runs.
            iPLocActivity.ipAddress = ip;
            this.activity.loadLocation();
        }
    }

    @Override
    public void a(f.b.d.a error) {
        if (error == null) {
            i.i.b.d_2.a("anError");
            throw null;
        }
    }
}
