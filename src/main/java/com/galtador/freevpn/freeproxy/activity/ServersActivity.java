/*
 * Shows the shared ServerRepository.serverData list in a RecyclerView and returns the tapped
 * server as this screen's result. showServers rebuilds the adapter's own item list in place, as
 * header items mixed with Server objects. loadServers re-pings on a plain background thread, then
 * redraws and stops the swipe spinner on the main thread. Both are public so listeners outside the
 * class can call them.
 */
package com.galtador.freevpn.freeproxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtador.freevpn.freeproxy.R;
import com.galtador.freevpn.freeproxy.entity.InfoItemData;
import com.galtador.freevpn.freeproxy.entity.Server;
import com.galtador.freevpn.freeproxy.entity.ServerData;

import app.adapter.ServerListAdapter;
import app.prefs.ServerRepository;
import app.prefs.ServerUtils;
import app.remoteconfig.ViewIds;
import app.ui.InterstitialAdActivity;

import unnamed.ServersClickListener;

import java.util.ArrayList;

/**
 * The server list: a section header, then the servers and the VIP servers in delay order. A tap
 * returns the server to MainActivity (request 1001) as parcelable "server" in bundle "choice".
 */
public final class ServersActivity extends InterstitialAdActivity implements ServerListAdapter.ServerClickListener {
    public ServerListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servers);
        ((TextView) findCachedView(ViewIds.tvTitle)).setText(R.string.activity_title_servers);
        findCachedView(ViewIds.ivBack).setOnClickListener(new ServersClickListener(0, this));
        findCachedView(R.id.ivRefresh).setOnClickListener(new ServersClickListener(1, this));
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rvServers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter must exist before showServers, which reads adapter.getItems(). Filling it
        // before setAdapter means the first layout already has its rows.
        this.adapter = new ServerListAdapter(this, this);
        showServers();
        recyclerView.setAdapter(this.adapter);
    }

    /**
     * Pings every server again off the main thread, then redraws the list and ends the refreshing
     * state.
     */
    public final void loadServers() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs off the main thread, so views are touched only inside the
                // runOnUiThread block that follows.
                ServerUtils.refreshServers(ServersActivity.this, ServerRepository.serverData, false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showServers();
                        ((SwipeRefreshLayout) findCachedView(ViewIds.swipeRefreshLayout)).setRefreshing(false);
                    }
                });
            }
        }).start();
    }

    public final void showServers() {
        // This edits the list the adapter hands out and then redraws with notifyDataSetChanged, so
        // nothing else has to swap the adapter's data.
        ArrayList<Object> items = this.adapter.getItems();
        items.clear();
        ServerData serverData = ServerRepository.serverData;
        // A null serverData, such as before LoadingActivity has loaded, leaves the list empty with
        // no headers.
        if (serverData != null) {
            items.add(new InfoItemData(R.string.text_free_servers));
            items.addAll(serverData.getServers());
            // The VIP header appears only when there is at least one VIP server. For example, 5
            // free servers and no VIP servers give 6 items.
            if (serverData.getVip_servers() != null && !serverData.getVip_servers().isEmpty()) {
                items.add(new InfoItemData(R.string.text_vip_servers));
                items.addAll(serverData.getVip_servers());
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onServerClick(Server server) {
        Bundle choice = new Bundle();
        choice.putParcelable("server", server);
        // The server sits inside a Bundle under the extra "choice", so the receiver must read
        // getBundleExtra("choice") and then getParcelable("server").
        setResult(RESULT_OK, new Intent().putExtra("choice", choice));
        finish();
    }

    /**
     * This calls findViewById each time; nothing is stored, despite the method's name.
     */
    public View findCachedView(int id) {
        return findViewById(id);
    }
}
