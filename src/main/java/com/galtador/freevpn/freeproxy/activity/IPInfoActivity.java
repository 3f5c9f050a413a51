/*
 * Shows details about the selected server's IP address as a list. onCreate wires the title, the
 * back button and an InfoAdapter over infoItems. It then reads the host of
 * ServerRepository.selectedServer and sends a high-priority GET to the IP lookup service with that
 * host appended, handing the string response to IpInfoResponseHandler.
 */
package com.galtador.freevpn.freeproxy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.galtador.freevpn.freeproxy.R;
import com.galtador.freevpn.freeproxy.entity.InfoItemData;
import com.galtador.freevpn.freeproxy.entity.Server;

import app.remoteconfig.ViewIds;
import app.adapter.InfoAdapter;
import app.prefs.ServerRepository;
import app.ui.InterstitialAdActivity;
import app.ui.IpInfoCloseListener;
import app.ui.IpInfoResponseHandler;

import app.common.JsonParser;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class IPInfoActivity extends InterstitialAdActivity {
    public InfoAdapter infoAdapter;
    public HashMap viewCache;
    /**
     * Passed by reference to the adapter, so the adapter and this activity share one list.
     */
    public final ArrayList<InfoItemData> infoItems = new ArrayList<>();

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ip_info);
        ((TextView) findCachedView(ViewIds.tvTitle)).setText(R.string.activity_title_ip_info);
        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener(new IpInfoCloseListener(this));
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rvContent);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvContent");
        // Starts true and is cleared only for a non-empty host, so the request goes out only when
        // there is a host string.
        boolean hostEmpty = true;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.infoAdapter = new InfoAdapter(this, this.infoItems);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.rvContent);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rvContent");
        recyclerView2.setAdapter(this.infoAdapter);

        Server server = ServerRepository.selectedServer;
        CharSequence host = server != null ? server.getHost() : null;
        // A null host, from a missing server or a server without a host, takes the else branch and
        // throws a NullPointerException through throwNpe.
        if (host != null) {
            if (host.length() != 0) {
                hostEmpty = false;
            }
            if (hostEmpty) {
                // An empty host shows an error toast and returns, leaving the list empty and
                // sending no request.
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                return;
            }
            StringBuilder newStringBuilder = JsonParser.newStringBuilder("http://ip-api.com/json/");
            Server server2 = ServerRepository.selectedServer;
            String host2 = server2 != null ? server2.getHost() : null;
            // The URL is the lookup base followed directly by the host, with no encoding or
            // separator added.
            ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder<>(newStringBuilder.append(host2).toString());
            requestBuilder.mPriority = Priority.HIGH;
            new ANRequest<>(requestBuilder).getAsString(new IpInfoResponseHandler(this));
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
