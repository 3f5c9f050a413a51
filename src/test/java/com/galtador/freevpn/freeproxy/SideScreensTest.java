/*
 * Robolectric tests for AppsListActivity, FAQActivity and SettingActivity, and for the Wi-Fi and
 * unlock notifications. Those notifications depend on the "setting" preferences and on
 * ServerRepository.loaded. Choices are checked through the "apps" and "setting" SharedPreferences
 * files, so a toggle made in a freshly built SettingActivity is what the broadcast checks then
 * see. send() is the shared probe: it cancels earlier notifications, broadcasts, idles the main
 * looper and returns the title posted under a given id, asserting that its content intent opens
 * LoadingActivity.
 */
package com.galtador.freevpn.freeproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtador.freevpn.freeproxy.activity.AppsListActivity;
import com.galtador.freevpn.freeproxy.activity.FAQActivity;
import com.galtador.freevpn.freeproxy.activity.SettingActivity;
import com.galtador.freevpn.freeproxy.receiver.ScreenBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.prefs.ServerRepository;

/** The apps-bypass list, the FAQ and the settings screens, and the Wi-Fi and unlock prompts the settings govern. */
@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        // Both prompts stay silent while servers are loaded, so each test starts with the flag
        // cleared.
        ServerRepository.loaded = false;
    }

    /**
     * Only packages with a granted INTERNET permission are listed. Mute is installed without it,
     * so it never appears.
     */
    private void install(String pkg, String label, boolean internet) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.uid = 10100 + label.length();
        if (internet) {
            info.requestedPermissions = new String[] {"android.permission.INTERNET"};
            info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        }
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private Set<String> bypass() {
        // An empty set is returned when nothing has been stored yet.
        return app.getSharedPreferences("apps", Context.MODE_PRIVATE).getStringSet("selected", new HashSet<>());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static CompoundButton switchOf(View row) {
        return row.findViewById(R.id.item_switch);
    }

    /** INTERNET apps sorted by label with icon and switch; off stores the package in apps/selected, on removes it. */
    @Test
    public void appsListSwitchesStoreBypassSet() {
        install("org.zeta", "Zeta", true);
        install("org.alpha", "alpha", true);
        install("org.mute", "Mute", false);
        // alpha starts in the bypass set, so its switch must show off.
        app.getSharedPreferences("apps", Context.MODE_PRIVATE).edit().putStringSet("selected", Set.of("org.alpha")).commit();
        ViewGroup rows = Robolectric.buildActivity(AppsListActivity.class).setup().get().findViewById(R.id.rvApps);
        // The list fills asynchronously, so the test polls until rows appear.
        assertTrue(Host.idleUntil(() -> rows.getChildCount() > 0));
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            labels.add(text(rows.getChildAt(i), R.id.item_tv_name));
            assertNotNull(((ImageView) rows.getChildAt(i).findViewById(R.id.item_iv_icon)).getDrawable());
        }
        // The order ignores case: "alpha" sorts before "Free VPN" although 'F' comes before 'a' in
        // character codes. "Free VPN" is the app itself, which also holds INTERNET.
        assertEquals(List.of("alpha", "Free VPN", "Zeta"), labels);

        CompoundButton alpha = switchOf(rows.getChildAt(0));
        CompoundButton zeta = switchOf(rows.getChildAt(2));
        assertFalse(alpha.isChecked());
        assertTrue(zeta.isChecked());
        // Switching Zeta off adds its package to the stored bypass set, next to alpha.
        zeta.performClick();
        assertEquals(Set.of("org.alpha", "org.zeta"), bypass());
        // A rebound row shows the stored choice and keeps it.
        ((RecyclerView) rows).getAdapter().notifyDataSetChanged();
        assertFalse(switchOf(rows.getChildAt(2)).isChecked());
        assertEquals(Set.of("org.alpha", "org.zeta"), bypass());
        alpha.performClick();
        zeta.performClick();
        // Switching both back on removes both packages, leaving the set empty.
        assertTrue(bypass().isEmpty());
    }

    private static int icon(ExpandableListView list, int group) {
        ImageView icon = list.getChildAt(group).findViewById(R.id.iv_item_faq_icon);
        // The group's icon resource tells the folded state from the expanded one.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Tapping a question shows its answer and the expanded icon; tapping again folds it. */
    @Test
    public void faqQuestionsExpand() {
        ExpandableListView list = Robolectric.buildActivity(FAQActivity.class).setup().get().findViewById(R.id.expandList);
        assertTrue(Host.idleUntil(() -> list.getChildCount() > 1));
        assertEquals(R.drawable.icon_faq, icon(list, 1));
        // Clicking the group view toggles expansion. The answer then appears as the child view
        // right after it, at position 2.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertTrue(Host.idleUntil(() -> list.isGroupExpanded(1) && list.getChildCount() > 2));
        assertEquals(R.drawable.icon_faq_expand, icon(list, 1));
        assertTrue(text(list.getChildAt(2), R.id.tv_item_faq_sub_title).startsWith("Any given server"));
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertTrue(Host.idleUntil(() -> !list.isGroupExpanded(1)));
        assertEquals(R.drawable.icon_faq, icon(list, 1));
    }

    private ViewGroup openSettings() {
        // A new activity is built on every call, so it reads the switch states stored so far.
        return Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.rvSetting);
    }

    private void toggleSetting(int row) {
        switchOf(openSettings().getChildAt(row)).performClick();
    }

    /** A row per setting key with title, subtitle and switch; the switch is stored under its key and read back. */
    @Test
    public void settingsSwitchesPersist() {
        ViewGroup rows = openSettings();
        assertEquals(2, rows.getChildCount());
        assertEquals(app.getString(R.string.setting_wifi_title), text(rows.getChildAt(0), R.id.item_tv_title));
        assertEquals(app.getString(R.string.setting_wifi_content), text(rows.getChildAt(0), R.id.item_tv_sub_title));
        assertEquals(app.getString(R.string.setting_screen_present_title), text(rows.getChildAt(1), R.id.item_tv_title));
        // The Wi-Fi prompt is on by default, and so is the unlock prompt (checked at 752).
        assertTrue(switchOf(rows.getChildAt(0)).isChecked());
        switchOf(rows.getChildAt(0)).performClick();
        // Reading with a default of true proves that false was actually written under
        // setting_wifi.
        assertFalse(app.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("setting_wifi", true));

        rows = openSettings();
        assertFalse(switchOf(rows.getChildAt(0)).isChecked());
        assertTrue(switchOf(rows.getChildAt(1)).isChecked());
    }

    /** Title of the notification posted under id (null for none); it must open the launcher. */
    private String send(Intent intent, int id) {
        // Cancelling first makes a null result mean that this broadcast posted nothing.
        manager.cancelAll();
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(manager).getNotification(id);
        if (n == null) {
            return null;
        }
        assertEquals(".activity.LoadingActivity", shadowOf(n.contentIntent).getSavedIntent().getComponent().getShortClassName());
        return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private String wifi(NetworkInfo.State state) {
        // valueOf(state.name()) works because CONNECTED and DISCONNECTED exist in both the State
        // and DetailedState enums.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()),
                ConnectivityManager.TYPE_WIFI, 0, true, state);
        return send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info), 301);
    }

    private String unlock() {
        return send(new Intent(Intent.ACTION_USER_PRESENT), 302);
    }

    /** A connected Wi-Fi network posts the join prompt; not when disconnected, loaded or switched off. */
    @Test
    public void wifiPrompt() {
        // A connected Wi-Fi network posts the join prompt under id 301.
        assertTrue(wifi(NetworkInfo.State.CONNECTED).startsWith("Join a new network"));
        assertNull(wifi(NetworkInfo.State.DISCONNECTED));
        ServerRepository.loaded = true;
        assertNull(wifi(NetworkInfo.State.CONNECTED));
        ServerRepository.loaded = false;
        // toggleSetting(0) turns the Wi-Fi prompt off through a new settings screen, which is why
        // the last broadcast posts nothing.
        toggleSetting(0);
        assertNull(wifi(NetworkInfo.State.CONNECTED));
    }

    /** Unlocking posts one of the three messages once a day, only with the setting on and servers not loaded. */
    @Test
    public void unlockPromptOncePerDay() {
        List<String> messages = List.of(ScreenBroadcastReceiver.presentMessages);
        assertTrue(messages.contains(unlock()));
        // A second unlock on the same day posts nothing.
        assertNull(unlock());
        // Storing an old date in present_date makes the day look new again, so the checks that
        // follow isolate the loaded flag and the switch.
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("present_date", "Jan 1, 2000").commit();
        ServerRepository.loaded = true;
        assertNull(unlock());
        ServerRepository.loaded = false;
        // Switching the unlock prompt off silences it, and switching it back on lets it post again
        // the same day.
        toggleSetting(1);
        assertNull(unlock());
        toggleSetting(1);
        assertTrue(messages.contains(unlock()));
    }
}
