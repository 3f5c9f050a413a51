/*
 * Shows where an IP address is located, as coordinate labels, a map in a WebView and a list of IP,
 * city, region and country. onCreate sets up the list and the WebView, chooses an address from the
 * intent extra and the selected server, and builds infoItems. It either calls loadLocation or
 * sends a request without an address that IpLocResponseHandler handles. loadLocation queries the
 * lookup service for ipAddress, parses the JSON into IpInfoData and fills the labels and map. It
 * then writes fixed slots of infoItems and notifies the adapter.
 */
package com.galtador.freevpn.freeproxy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.galtador.freevpn.freeproxy.R;
import com.galtador.freevpn.freeproxy.entity.InfoItemData;
import com.galtador.freevpn.freeproxy.entity.IpInfoData;
import com.galtador.freevpn.freeproxy.entity.Server;
import com.galtador.freevpn.freeproxy.views.ScrollLayoutManager;

import app.remoteconfig.ViewIds;
import app.adapter.InfoAdapter;
import app.prefs.ServerRepository;
import app.ui.InterstitialAdActivity;
import app.ui.IpLocCloseListener;
import app.ui.IpLocResponseHandler;

import app.common.JsonParser;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class IPLocActivity extends InterstitialAdActivity {
    public InfoAdapter infoAdapter;
    /**
     * Set from the intent extra in onCreate and may become null there; TextUtils.isEmpty treats
     * null and empty alike.
     */
    public String ipAddress = "";
    /**
     * Built in onCreate in a fixed order: index 0 is the header, 1 the IP, 2 the city, 3 the
     * region and 4 the country; loadLocation writes by these indices.
     */
    public final ArrayList<InfoItemData> infoItems = new ArrayList<>();
    public HashMap viewCache;

    public final void loadLocation() {
        // With no address there is nothing to query, so an error toast is shown and no request is
        // made.
        if (TextUtils.isEmpty(this.ipAddress)) {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            return;
        }
        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder<>(JsonParser.newStringBuilder("http://ip-api.com/json/").append(this.ipAddress).toString());
        requestBuilder.mPriority = Priority.HIGH;
        new ANRequest<>(requestBuilder).getAsString(new StringRequestListener() {
            @Override
            public void onError(ANError anError) {
                if (anError == null) {
                    Intrinsics.throwNpe("anError");
                    throw null;
                }
            }

            @Override
            public void onResponse(String str) {
                if (str != null) {
                    IpInfoData ipInfoData = JsonParser.fromJson(str, IpInfoData.class);
                    TextView textView = (TextView) findCachedView(ViewIds.tvLan);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tvLan");
                    textView.setText("Latitude：" + ipInfoData.getLat());
                    // The longitude label and then the map URL use the same parsed values: for lat
                    // 51.5 and lon -0.12, the map is centred at 51.5,-0.12 with zoom 12.
                    TextView textView2 = (TextView) findCachedView(ViewIds.tvLon);
                    Intrinsics.checkExpressionValueIsNotNull(textView2, "tvLon");
                    textView2.setText("Longitude：" + ipInfoData.getLon());
                    ((WebView) findCachedView(ViewIds.wvLocation)).loadUrl(JsonParser.newStringBuilder("https://www.google.com/maps/@?api=1&map_action=map&center=").append(ipInfoData.getLat()).append(',').append(ipInfoData.getLon()).append("&zoom=12&size=300x300").toString());
                    // Writes by fixed index. If the list has fewer than five items, the index
                    // exception is swallowed; slots written before it keep their new values and
                    // later ones keep their old text.
                    try {
                        infoItems.get(1).setInfo(ipAddress);
                        infoItems.get(2).setInfo(ipInfoData.getCity());
                        infoItems.get(3).setInfo(ipInfoData.getRegionName());
                        infoItems.get(4).setInfo(ipInfoData.getCountry());
                    } catch (Exception unused) {
                    }
                    // Notifies only when the adapter exists, since it is created at the end of
                    // onCreate.
                    RecyclerView.Adapter adapter = infoAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Intrinsics.throwNpe("response");
                    throw null;
                }
            }
        });
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ip_loc);
        ((TextView) findCachedView(ViewIds.tvTitle)).setText(R.string.activity_title_ip_loc);
        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener(new IpLocCloseListener(this));
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rvContent);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvContent");
        recyclerView.setLayoutManager(new ScrollLayoutManager(this));
        ((RecyclerView) findCachedView(ViewIds.rvContent)).setHasFixedSize(true);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.rvContent);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rvContent");
        recyclerView2.setNestedScrollingEnabled(false);
        WebView webView = (WebView) findCachedView(ViewIds.wvLocation);
        Intrinsics.checkExpressionValueIsNotNull(webView, "wvLocation");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "wvLocation.settings");
        settings.setJavaScriptEnabled(true);
        this.ipAddress = getIntent().getStringExtra("ip");
        Server server;
        // A non-empty extra is replaced by the selected server's host, so the extra only picks the
        // branch; with no selected server, the else branch runs instead.
        if (!TextUtils.isEmpty(this.ipAddress) && (server = ServerRepository.selectedServer) != null) {
            Intrinsics.checkExpressionValueIsNotNull(server, "ServerRepository.selectedServer");
            this.ipAddress = server.getHost();
            // The request goes out before infoItems is built below; the index writes in onResponse
            // need all five items present by the time it completes.
            loadLocation();
        } else {
            // Otherwise a request with no address in its path goes to a separate lookup endpoint,
            // and its reply is handled by IpLocResponseHandler.
            ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder<>("http://edns.ip-api.com/json");
            requestBuilder.mPriority = Priority.HIGH;
            new ANRequest<>(requestBuilder).getAsString(new IpLocResponseHandler(this));
        }
        this.infoItems.add(new InfoItemData(R.string.text_ip_info));
        // Slot 1 starts with the chosen address when one is known and is empty otherwise;
        // loadLocation later writes ipAddress into it again.
        if (TextUtils.isEmpty(this.ipAddress)) {
            this.infoItems.add(new InfoItemData(R.string.text_ip, ""));
        } else {
            ArrayList<InfoItemData> arrayList = this.infoItems;
            String str = this.ipAddress;
            if (str != null) {
                arrayList.add(new InfoItemData(R.string.text_ip, str));
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        this.infoItems.add(new InfoItemData(R.string.text_city, ""));
        this.infoItems.add(new InfoItemData(R.string.text_region, ""));
        this.infoItems.add(new InfoItemData(R.string.text_country, ""));
        this.infoAdapter = new InfoAdapter(this, this.infoItems);
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(ViewIds.rvContent);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "rvContent");
        recyclerView3.setAdapter(this.infoAdapter);
    }

    /**
     * Views are memoized by id; an id with no view is stored as null and looked up again on each
     * call.
     */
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
