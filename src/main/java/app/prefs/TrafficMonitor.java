/*
 * Samples device-wide byte counters and broadcasts them through TrafficBroadcaster. The
 * constructor records the baseline; each run reports growth since then and reposts itself on the
 * handler every second until it is removed.
 */
package app.prefs;

import android.net.TrafficStats;
import android.os.Handler;

public class TrafficMonitor implements Runnable {

    public Handler handler;
    public long baselineRx;
    public long baselineTx;
    public long ticks = 0;

    public TrafficMonitor(Handler handler) {
        this.handler = handler;
        baselineRx = TrafficStats.getTotalRxBytes();
        baselineTx = TrafficStats.getTotalTxBytes();
    }

    @Override
    public void run() {
        long txTotal = TrafficStats.getTotalTxBytes();
        long rxTotal = TrafficStats.getTotalRxBytes();

        // Average traffic per tick since the monitor was created
        TrafficBroadcaster.notifyTraffic((rxTotal - baselineRx)/(ticks+1), (txTotal - baselineTx)/(ticks+1));
        // On the third run ticks is 2, so the totals were divided by 3.
        ticks++;
        handler.postDelayed(this, 1000);
    }
}
