/*
 * Holds process-wide server state in static fields: the parsed server data, the lowest-delay
 * server chosen by ServerUtils.refreshServers and the selected server. load decrypts an encoded
 * payload and parses it into serverData.
 */
package app.prefs;

import com.galtador.freevpn.freeproxy.entity.Server;
import com.galtador.freevpn.freeproxy.entity.ServerData;

import app.prefs.PrefsHelper;
import app.common.JsonParser;
import com.google.gson.Gson;

public class ServerRepository {
    public static ServerData serverData;
    public static boolean loaded = false;
    public static Server bestServer;
    public static Server selectedServer;

    public static void load(String encoded){
        String decoded = PrefsHelper.decrypt(encoded, "YOUR_SECRET_KEY", "YOUR_SECRET_IV");
        ServerData sd = new Gson().fromJson(decoded, ServerData.class);

        // Only a payload with at least one regular server replaces serverData; an unparsable or
        // empty one keeps the earlier value.
        if (sd != null && sd.getServers() != null && sd.getServers().size() != 0) {
            serverData = JsonParser.fromJson(PrefsHelper.decrypt(encoded, "YOUR_SECRET_KEY", "YOUR_SECRET_IV"), ServerData.class);
        }

    }
}
