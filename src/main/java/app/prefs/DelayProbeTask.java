package app.prefs;

import android.content.Context;

import com.galtador.freevpn.freeproxy.entity.Server;

import java.util.concurrent.Callable;

public class DelayProbeTask implements Callable {
    public Context context;
    public Server server;
    public int usPing;

    public DelayProbeTask(Context context, Server server, int usPing) {
        this.context = context;
        this.server = server;
        this.usPing = usPing;
    }

    @Override
    public Object call() throws Exception {
        long ping = ServerUtils.measureDelay(context, server.getHost());
        // US servers get a bonus subtracted from their measured delay
        if ("US".equals(server.getCountry())) {
            // usPing is subtracted for US servers. The result is clamped to 1 because refreshServers
            // treats a lowest delay of 0 as no candidate yet.
            ping -= usPing;
            if (ping <= 0) {
                ping = 1;
            }
        }

        server.setDelay(ping);
        return server;
    }
}
