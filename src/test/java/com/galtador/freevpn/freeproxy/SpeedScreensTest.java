/*
 * Drives the speed, IP info and IP location screens under Robolectric while a local HttpServer,
 * set as the JVM's HTTP proxy, answers the app's plain HTTP requests. The handler looks up a
 * canned body by request host plus path in replies, answers 500 when none is stored, and appends
 * the key to requests only after closing the exchange. While streaming a body it raises the
 * shadowed total received byte count chunk by chunk, so the speed screen's traffic-based rate sees
 * the bytes as they arrive. setUp builds the server and proxy properties for each test, and
 * tearDown clears them and stops the server.
 */
package com.galtador.freevpn.freeproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtador.freevpn.freeproxy.activity.IPInfoActivity;
import com.galtador.freevpn.freeproxy.activity.IPLocActivity;
import com.galtador.freevpn.freeproxy.activity.MainActivity;
import com.galtador.freevpn.freeproxy.activity.SpeedActivity;
import com.galtador.freevpn.freeproxy.entity.Server;
import com.galtador.freevpn.freeproxy.views.ClockView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.prefs.ServerRepository;
import app.prefs.ServerUtils;
import app.ui.SpeedTimerTask;
import de.blinkt.openvpn.core.VpnStatus;

/** Speed test, IP info and IP location screens against a local server reached as the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class SpeedScreensTest {
    /**
     * Keys in replies and requests are host plus path with no scheme, the same form the handler
     * builds from the proxied URI; this one gets a 1 MiB body in setUp.
     */
    private static final String ZIP = "speedtest.tele2.net/1MB.zip";
    /**
     * Own-address lookup key; each test stores its body as needed, and without one it gets a 500.
     */
    private static final String EDNS = "edns.ip-api.com/json";

    private HttpServer http;
    /**
     * Concurrent map because the server thread reads it while the test thread adds replies between
     * clicks.
     */
    private final Map<String, byte[]> replies = new ConcurrentHashMap<>();
    /**
     * Appended on the server thread and polled from the test thread, so it needs a thread-safe
     * list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        selectServer();
        // Resets the static connection level, so every test starts from a disconnected state.
        VpnStatus.mLastLevel = VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED;
        // Zero baseline for the shadowed received-byte counter that the handler raises while
        // writing.
        ShadowTrafficStats.setTotalRxBytes(0);
        // 1 << 20 = 1,048,576 bytes, the download the rate checks are based on.
        replies.put(ZIP, new byte[1 << 20]);
        // Port 0 lets the OS pick a free port; the actual one is read back for http.proxyPort.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            URI uri = ex.getRequestURI();
            byte[] body = replies.get(uri.getHost() + uri.getPath());
            if (body == null) {
                // Length -1 sends no body; the client sees a failed request, which
                // ipLocationFromSpeedScreen uses for its empty-rows case.
                ex.sendResponseHeaders(500, -1);
            } else {
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    // Writes 64 KiB chunks and bumps the counter after each, so a 1 MiB body
                    // advances it in 16 steps and a rate sampled mid-download sees partial
                    // progress.
                    for (int i = 0; i < body.length; i += 65536) {
                        int n = Math.min(65536, body.length - i);
                        out.write(body, i, n);
                        // The int cast keeps the counter below 2 GiB, enough for these bodies.
                        ShadowTrafficStats.setTotalRxBytes((int) TrafficStats.getTotalRxBytes() + n);
                    }
                }
            }
            ex.close();
            // Recorded only after close, so seeing a key in requests means its reply was fully
            // sent.
            requests.add(uri.getHost() + uri.getPath());
        });
        http.start();
        // Only http URLs use these properties; the app's plain HTTP calls reach this server
        // instead of the network.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Delay 0 stops the server at once without waiting for open exchanges.
        http.stop(0);
    }

    private static void selectServer() {
        ServerRepository.selectedServer = new Server();
        ServerRepository.selectedServer.host = "127.0.0.1";
        ServerRepository.selectedServer.country = "US";
        ServerRepository.selectedServer.country_name = "United States";
        ServerRepository.selectedServer.alisa_name = "US 1";
    }

    private void reply(String key, String json) {
        replies.put(key, json.getBytes());
    }

    /**
     * Waits until the key has been served and no thread named ANRequest is alive, then drains the
     * main looper so response callbacks run before the assertions; a timeout fails the test.
     */
    private void settle(String request) {
        assertTrue(Host.idleUntil(() -> requests.contains(request)
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("ANRequest"))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each row becomes its name, or name=info when it has an info view; header rows have none, so
     * a header reads "Server" and an item "Name=US 1".
     */
    private static List<String> rows(Activity activity) {
        ViewGroup list = activity.findViewById(R.id.rvContent);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_tv_name), info = list.getChildAt(i).findViewById(R.id.item_tv_info);
            rows.add(name.getText() + (info == null ? "" : "=" + info.getText()));
        }
        return rows;
    }

    /**
     * Checks the intent the source started targets the expected class, then builds that activity
     * with the same intent so its extras arrive.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MainActivity main() {
        Host.registerServiceBinders();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static SpeedActivity speed(String ip) {
        // The "ip" extra gives the address to ping; without it the screen looks up its own
        // address, as speedTestLooksUpOwnAddress shows.
        return Robolectric.buildActivity(SpeedActivity.class, new Intent().putExtra("ip", ip)).setup().get();
    }

    /** Speed icon: a toast without a server; with one, Test pings it, downloads the file, shows the rate since the tap and "Test again". */
    @Test
    public void speedTestFromMainScreen() throws Exception {
        // With no selected server the speed icon must only toast and start nothing.
        ServerRepository.selectedServer = null;
        MainActivity main = main();
        main.findViewById(R.id.ivMainSpeed).performClick();
        assertEquals("Please select a server", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        selectServer();
        main.findViewById(R.id.ivMainSpeed).performClick();
        SpeedActivity speed = next(main, SpeedActivity.class);
        assertEquals("United States", text(speed, R.id.tvCountry));
        // The gap between screen creation and the tap makes a rate measured from creation fall
        // below the bound checked later.
        Thread.sleep(1000);
        long tapped = System.currentTimeMillis();
        speed.findViewById(R.id.tvTest).performClick();
        assertEquals("Testing…", text(speed, R.id.tvTest));
        assertTrue(Host.idleUntil(() -> "Test again".equals(text(speed, R.id.tvTest))));
        long elapsed = System.currentTimeMillis() - tapped;
        // Accepts 0 to 999 ms with no leading zero.
        assertTrue(text(speed, R.id.tvPing), text(speed, R.id.tvPing).matches("([0-9]|[1-9][0-9]{1,2}) ms"));
        assertTrue(requests.contains(ZIP));
        assertTrue(text(speed, R.id.tvDownload), text(speed, R.id.tvDownload).matches("[0-9]+\\.[0-9]{2} [KM]?B/s"));
        String[] rate = text(speed, R.id.tvDownload).split(" ");
        float unit = rate[1].equals("MB/s") ? 1 << 20 : rate[1].equals("KB/s") ? 1024 : 1;
        // The shown rate in B/s must be at least 99% of 1 MiB over the outer elapsed time; for 500
        // ms that is 2,097,152 × 0.99 = 2,076,180 B/s. The screen's own window lies inside this
        // one, so its rate is higher; the 1% absorbs two-decimal rounding.
        assertTrue(text(speed, R.id.tvDownload), Float.parseFloat(rate[0]) * unit >= (1 << 20) * 1000f / elapsed * 0.99f);
        assertTrue(((ClockView) speed.findViewById(R.id.clockView)).completeDegree > 0);
    }

    /** A ping result that comes back after the screen is gone starts no download and no timer. */
    @Test
    public void pingAfterLeavingStartsNothing() throws Exception {
        ActivityController<SpeedActivity> controller =
                Robolectric.buildActivity(SpeedActivity.class, new Intent().putExtra("ip", "127.0.0.1")).setup();
        SpeedActivity speed = controller.get();
        speed.findViewById(R.id.tvTest).performClick();
        // Tears the screen down while the ping is still running, so its result arrives after
        // destroy.
        controller.pause().stop().destroy();
        // Polls up to 500 × 20 ms = 10 s for message 1 to be queued on the main handler; it is not
        // handled until the looper is idled below.
        for (int i = 0; i < 500 && !speed.handler.hasMessages(1); i++) {
            Thread.sleep(20);
        }
        assertTrue(speed.handler.hasMessages(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(speed.timer);
        assertNull(speed.speedTestTask);
    }

    /** The rate shows B/s below 1024 B/s, KB/s below 1 MiB/s, else MB/s; the dial gets the rate in KB/s. */
    @Test
    public void rateBands() throws Exception {
        SpeedActivity speed = speed("127.0.0.1");
        ClockView clock = speed.findViewById(R.id.clockView);
        // The 600 ms gap keeps latestTime - startTime large enough that the chosen counts land in
        // their bands.
        Thread.sleep(600);
        // Over about 0.6 s these give about 833 B/s, 333 KB/s and 167 MB/s, one per band.
        int[] received = {500, 200 * 1024, 100 << 20};
        String[] units = {"B/s", "KB/s", "MB/s"};
        float[] scales = {1, 1024, 1 << 20};
        for (int i = 0; i < 3; i++) {
            ShadowTrafficStats.setTotalRxBytes(received[i]);
            // Runs one timer tick directly on the test thread; the idle lets any posted UI update
            // run.
            new SpeedTimerTask(speed).run();
            shadowOf(Looper.getMainLooper()).idle();
            // Recomputed from the same fields the task sets, so the text must match exactly,
            // including the %.2f rounding.
            float rate = received[i] * 1000f / (speed.latestTime - speed.startTime);
            assertEquals(String.format("%.2f %s", rate / scales[i], units[i]), text(speed, R.id.tvDownload));
            assertEquals(rate / 1024, clock.completeDegree, 1e-3);
        }
    }

    /** Without a server IP the device's address comes from edns first; a reply without "dns" starts no ping. */
    @Test
    public void speedTestLooksUpOwnAddress() {
        SpeedActivity speed = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        // An empty object has no "dns" field, so the screen must keep ping at "-".
        reply(EDNS, "{}");
        speed.findViewById(R.id.tvTest).performClick();
        settle(EDNS);
        assertEquals("-", text(speed, R.id.tvPing));
        reply(EDNS, "{\"dns\":{\"ip\":\"127.0.0.2\"}}");
        speed.findViewById(R.id.tvTest).performClick();
        assertTrue(Host.idleUntil(() -> "Test again".equals(text(speed, R.id.tvTest))));
        assertEquals("127.0.0.2", speed.getServerIp());
        assertTrue(text(speed, R.id.tvPing).matches("[0-9]+ ms"));
    }

    /** measureDelay reads the average of the ping summary, and gives 1500 when ping fails or there is no network. */
    @Test
    public void measureDelayParsesPing() {
        Application app = RuntimeEnvironment.getApplication();
        // A loopback ping averages well under 1000 ms.
        assertTrue(ServerUtils.measureDelay(app, "127.0.0.1") < 1000);
        // 1500 is the failure value, for an empty host here and for no active network below.
        assertEquals(1500, ServerUtils.measureDelay(app, ""));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(1500, ServerUtils.measureDelay(app, "127.0.0.1"));
    }

    /** IP info from the speed screen: server header, name, country with its flag, IP header, IP, and the city from ip-api. */
    @Test
    public void ipInfoFromSpeedScreen() {
        // Only city is given; name and country rows come from the selected server.
        reply("ip-api.com/json/127.0.0.1", "{\"city\":\"Paris\"}");
        SpeedActivity speed = speed("127.0.0.1");
        speed.findViewById(R.id.layoutIPInfo).performClick();
        IPInfoActivity info = next(speed, IPInfoActivity.class);
        assertTrue(Host.idleUntil(() -> rows(info).size() == 6));
        assertEquals(List.of("Server", "Name=US 1", "Country=US", "IP information", "IP=127.0.0.1", "City=Paris"), rows(info));
        // Child 2 is the Country row, whose flag is chosen from the country code US.
        ImageView flag = ((ViewGroup) info.findViewById(R.id.rvContent)).getChildAt(2).findViewById(R.id.item_iv_img);
        assertEquals(R.drawable.us, shadowOf(flag.getDrawable()).getCreatedFromResId());
    }

    /** A server without a host shows "Error" on the IP info screen and asks nothing. */
    @Test
    public void ipInfoWithoutHost() {
        ServerRepository.selectedServer.host = "";
        Robolectric.buildActivity(IPInfoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        // An empty list shows no request reached the proxy.
        assertTrue(requests.isEmpty());
    }

    /** Map pin without a connection: the own address from edns, then its coordinates, map URL and the rows by index. */
    @Test
    public void ipLocationFromMainScreen() {
        reply(EDNS, "{\"dns\":{\"ip\":\"127.0.0.3\"}}");
        // The lookup for the address edns returns supplies every location field.
        reply("ip-api.com/json/127.0.0.3", "{\"country\":\"France\",\"regionName\":\"Ile-de-France\",\"city\":\"Paris\",\"lat\":48.85,\"lon\":2.35}");
        MainActivity main = main();
        main.findViewById(R.id.ivMainLocation).performClick();
        IPLocActivity loc = next(main, IPLocActivity.class);
        // The label uses a full-width colon, so the comparison must include it.
        assertTrue(Host.idleUntil(() -> text(loc, R.id.tvLan).equals("Latitude：48.85")));
        assertEquals("Longitude：2.35", text(loc, R.id.tvLon));
        assertEquals("https://www.google.com/maps/@?api=1&map_action=map&center=48.85,2.35&zoom=12&size=300x300",
                shadowOf((WebView) loc.findViewById(R.id.wvLocation)).getLastLoadedUrl());
        assertEquals(List.of("IP information", "IP=127.0.0.3", "City=Paris", "Region=Ile-de-France", "Country=France"), rows(loc));
    }

    /** From the speed screen the server host is looked up at once; a failed reply leaves the rows and map empty. */
    @Test
    public void ipLocationFromSpeedScreen() {
        SpeedActivity speed = speed("127.0.0.1");
        speed.findViewById(R.id.layoutIPLoc).performClick();
        IPLocActivity loc = next(speed, IPLocActivity.class);
        settle("ip-api.com/json/127.0.0.1");
        // The server host is looked up directly, so no own-address request is made.
        assertFalse(requests.contains(EDNS));
        // No reply is stored for this key, so it got a 500; the map is never loaded and the rows
        // keep empty values.
        assertNull(shadowOf((WebView) loc.findViewById(R.id.wvLocation)).getLastLoadedUrl());
        assertEquals(List.of("IP information", "IP=127.0.0.1", "City=", "Region=", "Country="), rows(loc));
    }
}
