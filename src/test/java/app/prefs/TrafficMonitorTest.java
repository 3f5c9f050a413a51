/*
 * A Robolectric test of TrafficMonitor reporting through TrafficBroadcaster. Fake totals are set
 * with ShadowTrafficStats, the monitor is posted on a main-looper Handler, and the paused looper
 * is advanced by hand. The asserts show each report as the growth since construction divided by
 * the number of runs so far: 4000/1, then 6000/2, then 9000/3.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrafficMonitorTest {

    @Before
    public void setUp() {
        // The listener list is static, so it is cleared to keep listeners from other tests out of
        // these results.
        TrafficBroadcaster.listeners.clear();
    }

    private static void traffic(int rx, int tx) {
        ShadowTrafficStats.setTotalRxBytes(rx);
        ShadowTrafficStats.setTotalTxBytes(tx);
    }

    /** A posted monitor tells every listener the per-second averages since it was made, each second, until removed. */
    @Test
    public void reportsAveragesEverySecondUntilRemoved() {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        TrafficBroadcaster.addListener((rx, tx) -> first.add(rx + "/" + tx));
        TrafficBroadcaster.addListener((rx, tx) -> second.add(rx + "/" + tx));
        traffic(1000, 500);
        Handler handler = new Handler(Looper.getMainLooper());
        // The monitor is built at 1000/500, and that is its baseline. The totals change again
        // before its first run.
        TrafficMonitor monitor = new TrafficMonitor(handler);
        traffic(5000, 2500);
        handler.post(monitor);
        shadowOf(Looper.getMainLooper()).idle();
        traffic(7000, 3500);
        // At 999 ms the second run is not yet due, so only the first report exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(Arrays.asList("4000/2000"), first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // The second run has already fired at 1000 ms with 7000/3500. This change is seen only by
        // the third run.
        traffic(10000, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        handler.removeCallbacks(monitor);
        // Five more seconds after removal add no reports, which shows removeCallbacks stops the
        // monitor re-posting itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("4000/2000", "3000/1500", "3000/1500"), first);
        // Both listeners receive the same sequence.
        assertEquals(first, second);
    }
}
