/*
 * Handles the string response of an IP info request. It parses the response into IpInfoData, then
 * appends rows to the activity's infoItems: a server header, the server alias and country with
 * flag, an IP header, the server host as the IP, and the city from the response. It then refreshes
 * infoAdapter. Alias, country and host come from the static ServerRepository.selectedServer, not
 * from the response. onError only checks its argument for null.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import com.galtador.freevpn.freeproxy.R;
import com.galtador.freevpn.freeproxy.activity.IPInfoActivity;
import com.galtador.freevpn.freeproxy.entity.InfoItemData;
import com.galtador.freevpn.freeproxy.entity.IpInfoData;
import com.galtador.freevpn.freeproxy.entity.Server;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import app.common.JsonParser;
import app.prefs.ServerRepository;

import java.util.ArrayList;

public final class IpInfoResponseHandler implements StringRequestListener {
    public final IPInfoActivity activity;

    public IpInfoResponseHandler(IPInfoActivity iPInfoActivity) {
        this.activity = iPInfoActivity;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            IpInfoData ipInfoData = JsonParser.fromJson(response, IpInfoData.class);
            String city = ipInfoData.getCity();
            // Rows are appended to the existing infoItems; the list is not cleared here. Header
            // rows use the single-argument InfoItemData constructor.
            this.activity.infoItems.add(new InfoItemData(R.string.text_server));
            ArrayList<InfoItemData> arrayList = this.activity.infoItems;
            Server server = ServerRepository.selectedServer;
            String flagName = null;
            String alisaName = server != null ? server.getAlisa_name() : null;
            if (alisaName != null) {
                arrayList.add(new InfoItemData(R.string.text_name_of_server, alisaName));
                ArrayList<InfoItemData> arrayList2 = this.activity.infoItems;
                Server server2 = ServerRepository.selectedServer;
                String country = server2 != null ? server2.getCountry() : null;
                if (country != null) {
                    Server server3 = ServerRepository.selectedServer;
                    if (server3 != null) {
                        // flagName is read from the same getCountry() value, so the country row
                        // carries that one string both as its text and as its flag name.
                        flagName = server3.getCountry();
                    }
                    if (flagName != null) {
                        arrayList2.add(new InfoItemData(R.string.text_country, country, flagName));
                        this.activity.infoItems.add(new InfoItemData(R.string.text_ip_info));
                        ArrayList<InfoItemData> arrayList3 = this.activity.infoItems;
                        Server server4 = ServerRepository.selectedServer;
                        String host = server4 != null ? server4.getHost() : null;
                        if (host != null) {
                            arrayList3.add(new InfoItemData(R.string.text_ip, host));
                            this.activity.infoItems.add(new InfoItemData(R.string.text_city, city));
                            // When the adapter is still null, the rows stay in the list without a
                            // refresh.
                            RecyclerView.Adapter adapter = this.activity.infoAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            return;
                        }
                        // Each of the throw branches fires when its value is null: host here, then
                        // flag, country, alias and response. The earlier rows have already been
                        // appended by then, so infoItems can be left with a partial set.
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe("response");
        throw null;
    }

    @Override
    public void onError(ANError error) {
        // A non-null error is otherwise ignored: no rows are added and nothing is shown.
        if (error == null) {
            Intrinsics.throwNpe("anError");
            throw null;
        }
    }
}
