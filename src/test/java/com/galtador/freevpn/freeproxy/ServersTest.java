/*
 * Robolectric tests of launching and of the server list. LoadingActivity loads and pings the list,
 * MainActivity shows the chosen server, ServersActivity lists and picks servers, and ServerUtils
 * and ServerRepository sort, colour, select and cache. All of this shares ServerRepository's
 * static fields and VpnStatus.mLastLevel, which setUp resets along with registering the VPN
 * binders. launch() is the common entry: it starts LoadingActivity from the launcher intent, polls
 * with Host.idleUntil until MainActivity is started, and builds MainActivity with that intent.
 * Delays come from real pings to loopback addresses, with 1500 as the failure value. encrypt()
 * produces the AES/CBC payloads that the cache and load tests hand to ServerRepository.
 */
package com.galtador.freevpn.freeproxy;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtador.freevpn.freeproxy.activity.LoadingActivity;
import com.galtador.freevpn.freeproxy.activity.MainActivity;
import com.galtador.freevpn.freeproxy.activity.ServersActivity;
import com.galtador.freevpn.freeproxy.activity.VpnProfileControlActivity;
import com.galtador.freevpn.freeproxy.entity.Server;
import com.galtador.freevpn.freeproxy.entity.ServerData;
import com.galtador.freevpn.freeproxy.utils.FireKeys;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.strongswan.android.data.VpnProfileDataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.prefs.PrefsHelper;
import app.prefs.ServerRepository;
import app.prefs.ServerUtils;
import de.blinkt.openvpn.core.VpnStatus;

/** Launch, choose a server, refresh servers, remote config cache. */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {
    private Application app;
    private ConnectivityManager cm;
    /**
     * The active network is saved so a test can go offline with setActiveNetworkInfo(null) and
     * later restore it.
     */
    private NetworkInfo network;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        network = cm.getActiveNetworkInfo();
        // These static fields would otherwise carry one test's list, best server, selection and
        // loaded flag into the next.
        ServerRepository.serverData = null;
        ServerRepository.bestServer = null;
        ServerRepository.selectedServer = null;
        ServerRepository.loaded = false;
        // Each test starts from a not-connected VPN state.
        VpnStatus.mLastLevel = VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED;
        Host.registerServiceBinders();
    }

    /** Launcher: the shipped list is pinged and the best server shows on the main screen. */
    @Test
    public void launchShowsTheBestServer() {
        MainActivity main = launch().get();
        assertTrue(ServerRepository.loaded);
        assertEquals(4, ServerRepository.serverData.getServers().size());
        for (Server s : ServerRepository.serverData.getServers()) {
            // Below 1500 means no probe fell back to the failure value; the host is the assertion
            // message.
            assertTrue(s.getHost(), s.getDelay() < 1500);
        }
        assertEquals("127.0.0.2", ServerRepository.selectedServer.getHost());
        assertEquals("US New York", text(main, R.id.tvItemTitle));
        assertEquals("Ping: 1 ms", text(main, R.id.tvItemContent));
        ImageView flag = main.findViewById(R.id.ivItemIcon);
        // getCreatedFromResId gives the drawable resource the flag was set from, here the US flag.
        assertEquals(R.drawable.us, shadowOf(flag.getDrawable()).getCreatedFromResId());
    }

    /** Server row, list, tap another server: it comes back, shows and connects over IKEv2. */
    @Test
    public void chooseAServerShowsItAndConnects() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        main.findViewById(R.id.layoutServer).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The server row starts ServersActivity for a result with request code 1001, which is
        // matched when the result is delivered.
        assertEquals(1001, request.requestCode);
        // Main is paused as it would be under the list screen, so the later resume() runs onResume
        // after the result arrives.
        controller.pause();
        ServersActivity servers = Robolectric.buildActivity(ServersActivity.class, request.intent).setup().get();
        RecyclerView list = servers.findViewById(R.id.rvServers);
        // Eight children: the "Free servers" header at 0, four free rows, the "VIP servers" header
        // at 5, then two VIP rows.
        assertEquals(8, list.getChildCount());
        assertEquals("Free servers", text(list.getChildAt(0), R.id.item_tv_name));
        assertEquals("VIP servers", text(list.getChildAt(5), R.id.item_tv_name));
        View us = row(list, "US New York");
        assertEquals("1ms", text(us, R.id.tvItemTime));
        assertEquals("35%", text(us, R.id.tvItemLoad));
        assertEquals(R.drawable.us, shadowOf(((ImageView) us.findViewById(R.id.ivItemFlag)).getDrawable()).getCreatedFromResId());
        // Only the selected server's row gets the "on" status background.
        assertEquals(R.drawable.bg_server_status_on, statusRes(us));
        View japan = row(list, "Japan Tokyo");
        assertEquals(R.drawable.bg_server_status_off, statusRes(japan));
        // Japan's delay comes from a real ping, so it is read from the row instead of fixed.
        String japanDelay = text(japan, R.id.tvItemTime);

        japan.performClick();
        assertTrue(servers.isFinishing());
        // Delivers the list screen's result code and intent to main as onActivityResult, under the
        // same request.
        shadowOf(main).receiveResult(request.intent, shadowOf(servers).getResultCode(), shadowOf(servers).getResultIntent());
        controller.resume();
        assertEquals("Japan Tokyo", text(main, R.id.tvItemTitle));
        // The row shows for example "12ms" and the main screen "Ping: 12 ms", so the space is
        // added before comparing.
        assertEquals("Ping: " + japanDelay.replace("ms", " ms"), text(main, R.id.tvItemContent));
        assertEquals("127.0.0.4", ServerRepository.selectedServer.getHost());
        // Lets main run the connect it posted after the selection changed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult connect = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VpnProfileControlActivity.class.getName(), connect.intent.getComponent().getClassName());
        assertEquals("org.strongswan.android.action.START_PROFILE", connect.intent.getAction());
        VpnProfileDataSource profiles = new VpnProfileDataSource(app);
        profiles.open();
        // The started intent carries only a profile id, so the gateway is checked by reading that
        // profile from strongSwan's profile store.
        assertEquals("127.0.0.4", profiles.getVpnProfile(connect.intent.getStringExtra("org.strongswan.android.VPN_PROFILE_ID")).getGateway());
        profiles.close();
    }

    /** Refresh control: offline it toasts and pings nothing; online it re-pings, then redraws. */
    @Test
    public void refreshRepingsAndRedraws() {
        launch();
        for (Server s : ServerRepository.serverData.getServers()) {
            // 999 marks every delay, so a re-ping shows up as a changed row value.
            s.delay = 999;
        }
        ServersActivity servers = Robolectric.buildActivity(ServersActivity.class).setup().get();
        RecyclerView list = servers.findViewById(R.id.rvServers);
        SwipeRefreshLayout swipe = servers.findViewById(R.id.swipeRefreshLayout);
        View refresh = servers.findViewById(R.id.ivRefresh);

        shadowOf(cm).setActiveNetworkInfo(null);
        refresh.performClick();
        // Offline, the tap only toasts: the spinner never starts and, after idling, the rows still
        // show 999ms.
        assertEquals("Network error !  Please check your network!", ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("999ms", text(row(list, "Germany Frankfurt"), R.id.tvItemTime));

        shadowOf(cm).setActiveNetworkInfo(network);
        refresh.performClick();
        // Online, refreshing starts at once. The real pings finish off the main thread, so the
        // test polls for up to 20 s until it stops.
        assertTrue(swipe.isRefreshing());
        assertTrue(Host.idleUntil(() -> !swipe.isRefreshing()));
        assertEquals("1ms", text(row(list, "US New York"), R.id.tvItemTime));
        // Germany's exact delay varies, so the test only checks that the 999 marker was replaced.
        assertNotEquals("999ms", text(row(list, "Germany Frankfurt"), R.id.tvItemTime));
    }

    /** RemoteConfigSaver caches every FireKeys value; the launcher then reads the cached list. */
    @Test
    public void remoteConfigIsCachedAndTheCacheIsLoaded() throws Exception {
        // Lets the remote-config saver's posted work finish before the cache is read.
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences cache = app.getSharedPreferences("fireconfig", 0);
        for (FireKeys key : FireKeys.values()) {
            // Every key is cached under its enum name, with the same string the remote config
            // returns.
            assertEquals(FirebaseRemoteConfig.getInstance().getString(key.name()), cache.getString(key.name(), null));
        }
        assertTrue(cache.getLong("cacheTime", 0) > 0);
        // The cached "servers" entry is replaced by a one-server encrypted list. The next launch
        // must read this cache, so Canada becomes the selection.
        cache.edit().putString("servers", encrypt("{\"servers\":[" + server("CA", "Canada Toronto", "127.0.0.8", 40) + "],\"vip_servers\":[],\"usping\":20}")).commit();
        MainActivity main = launch().get();
        assertEquals("Canada Toronto", text(main, R.id.tvItemTitle));
        assertEquals("127.0.0.8", ServerRepository.selectedServer.getHost());
    }

    /** A list that decrypts to no servers, or not at all, keeps the previous one. */
    @Test
    public void loadKeepsThePreviousListWhenTheNewOneHasNoServers() throws Exception {
        // Loads the value PrefsHelper gives for "servers", here the shipped four-server list.
        ServerRepository.load(PrefsHelper.getValue(app, "servers"));
        ServerData shipped = ServerRepository.serverData;
        assertEquals(4, shipped.getServers().size());
        // A list with only VIP servers and a string that is not ciphertext are both rejected.
        // assertSame shows the repository still holds the very same object.
        ServerRepository.load(encrypt("{\"servers\":[],\"vip_servers\":[" + server("UK", "UK", "127.0.0.6", 1) + "]}"));
        ServerRepository.load("not encrypted");
        assertSame(shipped, ServerRepository.serverData);
    }

    /** Delay bands 300/800 ms and load bands 50/70 % colour the rows; no selection marks none. */
    @Test
    public void rowsAreColouredByBands() {
        ServerData data = new ServerData();
        data.setServers(new ArrayList<>(Arrays.asList(
                make("US", "a", 299, 49), make("DE", "b", 300, 50), make("JP", "c", 799, 69), make("SG", "d", 800, 70))));
        ServerRepository.serverData = data;
        RecyclerView list = Robolectric.buildActivity(ServersActivity.class).setup().get().findViewById(R.id.rvServers);
        // One header plus four rows: with no VIP servers, no VIP header appears.
        assertEquals(5, list.getChildCount());
        // Each lower edge is inclusive. 300 ms or 50 % is already yellow, and 800 ms or 70 % is
        // already red.
        int[] colours = {Color.GREEN, Color.YELLOW, Color.YELLOW, Color.RED};
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i + 1);
            assertEquals(colours[i], ((TextView) row.findViewById(R.id.tvItemTime)).getCurrentTextColor());
            assertEquals(colours[i], ((TextView) row.findViewById(R.id.tvItemLoad)).getCurrentTextColor());
            // setUp left no server selected, so every row shows the "off" status.
            assertEquals(R.drawable.bg_server_status_off, statusRes(row));
        }
    }

    /** Offline every probe is 1500: US bonus and clamp, sort order, ties keep the earlier, first ping selects; no VIP list is an empty one. */
    @Test
    public void refreshSortsPicksTheBestAndSelectsOnlyOnTheFirstPing() {
        // Offline, every probe returns 1500, so only the US bonus and the ordering decide the
        // results.
        shadowOf(cm).setActiveNetworkInfo(null);
        Server previous = make("FR", "previous", 0, 0);
        ServerRepository.selectedServer = previous;
        Server de = make("DE", "de", 0, 0), us = make("US", "us", 0, 0), jp = make("JP", "jp", 0, 0);
        Server fr = make("FR", "fr", 0, 0), usVip = make("US", "usVip", 0, 0);
        ServerData data = new ServerData();
        data.setServers(new ArrayList<>(Arrays.asList(de, us, jp)));
        data.setVip_servers(new ArrayList<>(Arrays.asList(fr, usVip)));
        data.setUsping(20);
        // The false flag means this is not the first ping, so the earlier selection must survive
        // while bestServer is still updated.
        ServerUtils.refreshServers(app, data, false);
        assertEquals(Arrays.asList(us, de, jp), data.getServers());
        // US gets usping subtracted, 1500 - 20 = 1480, and sorts first. de and jp tie at 1500 and
        // keep their input order.
        assertEquals(Arrays.asList(1480L, 1500L, 1500L), delays(data.getServers()));
        // The VIP list is sorted too: usVip at 1480 goes before fr at 1500.
        assertEquals(Arrays.asList(usVip, fr), data.getVip_servers());
        assertSame(us, ServerRepository.bestServer);
        assertSame(previous, ServerRepository.selectedServer);

        data.setServers(new ArrayList<>(Arrays.asList(jp, de)));
        data.setVip_servers(new ArrayList<>(Arrays.asList(usVip)));
        data.setUsping(1500);
        // usping 1500 would bring usVip to 1500 - 1500 = 0, and the clamp holds it at 1. The best
        // server is picked from the free list, where jp leads the tie, and the true flag makes it
        // the selection.
        ServerUtils.refreshServers(app, data, true);
        assertSame(jp, ServerRepository.bestServer);
        assertSame(jp, ServerRepository.selectedServer);
        assertEquals(1L, usVip.getDelay());

        data.setVip_servers(null);
        // A null VIP list is turned into an empty one, and the free order is unchanged.
        ServerUtils.refreshServers(app, data, false);
        assertEquals(Arrays.asList(jp, de), data.getServers());
        assertTrue(data.getVip_servers().isEmpty());
    }

    /** measureDelay: the summary line's avg from a real ping; 1500 offline, on a nonzero exit or an error. */
    @Test
    public void measureDelayParsesPingAndFailsTo1500() {
        long delay = ServerUtils.measureDelay(app, "127.0.0.2");
        // A real ping to a loopback address, so the parsed average is small and never negative.
        assertTrue("" + delay, delay >= 0 && delay < 100);
        assertEquals(1500, ServerUtils.measureDelay(app, "127.255.255.255"));
        assertEquals(1500, ServerUtils.measureDelay(app, null));
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, the loopback address that worked above also gives 1500, so the network is
        // checked before any ping.
        assertEquals(1500, ServerUtils.measureDelay(app, "127.0.0.2"));
    }

    private ActivityController<MainActivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
        Intent[] next = new Intent[1];
        // The lambda can only assign to an element of an effectively final array, so next[0] holds
        // the polled intent.
        assertTrue(Host.idleUntil(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null));
        assertTrue(loading.isFinishing());
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Built with the exact intent LoadingActivity started, so any extras it carries reach
        // MainActivity.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int statusRes(View row) {
        // The status view's background resource tells "on" rows from "off" rows.
        return shadowOf(row.findViewById(R.id.viewStatus).getBackground()).getCreatedFromResId();
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = child.findViewById(R.id.tvItemCountry);
            // Header rows have no tvItemCountry and are skipped. contentEquals compares a
            // CharSequence without converting it to a String.
            if (title != null && name.contentEquals(title.getText())) {
                return child;
            }
        }
        // A missing row fails the test instead of returning null.
        throw new AssertionError("no row " + name);
    }

    private static List<Long> delays(List<Server> servers) {
        List<Long> out = new ArrayList<>();
        for (Server s : servers) {
            out.add(s.getDelay());
        }
        return out;
    }

    private static Server make(String country, String name, long delay, int load) {
        Server s = new Server();
        s.country = country;
        s.alisa_name = name;
        // Every made server shares one host. The tests using make() either go offline or never
        // ping, so the host is never probed.
        s.host = "127.0.0.9";
        s.delay = delay;
        s.load = load;
        return s;
    }

    private static String server(String country, String name, String host, int load) {
        return "{\"country\":\"" + country + "\",\"alisa_name\":\"" + name + "\",\"host\":\"" + host + "\",\"load\":" + load + "}";
    }

    private static String encrypt(String json) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Arrays.copyOf pads the UTF-8 bytes with zeros, or cuts them, to exactly 16 bytes, which
        // gives an AES-128 key and a 16-byte IV.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf("YOUR_SECRET_KEY".getBytes(UTF_8), 16), "AES"),
                new IvParameterSpec(Arrays.copyOf("YOUR_SECRET_IV".getBytes(UTF_8), 16)));
        // The ciphertext is Base64-encoded so it can be stored as a preference string.
        return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(UTF_8)));
    }
}
