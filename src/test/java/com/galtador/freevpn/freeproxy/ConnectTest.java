/*
 * Exercises the main screen's VPN flows under Robolectric: IKEv2 through strongSwan, OpenVPN over
 * UDP or TCP, the fallback between them, the disconnect dialog, the rate panel, the way radio
 * buttons, the Chinese-region alert and the status broadcast handler. setUp resets shared static
 * VPN state, selects the first server and binds a real OpenVPNService so the activity reaches that
 * instance. Tests click views; runNext then plays the activity just started as Android would and
 * feeds its result back to MainActivity. assertConnected checks every visible sign of the
 * connection state at once.
 */
package com.galtador.freevpn.freeproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galtador.freevpn.freeproxy.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;

import java.util.Collections;

import app.prefs.PrefsHelper;
import app.prefs.ServerRepository;
import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

/** Connect, disconnect, way change, Chinese alert and connected notification on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private Application app;
    private OpenVPNService openVpn;
    private MainActivity main;
    /**
     * Set by runNext when the connecting text appears at any point while the looper drains.
     */
    private boolean sawConnecting;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The VPN status level and the app's connected flag are static, so each test resets them
        // before building the screen.
        VpnStatus.mLastLevel = VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED;
        App.setConnected(false);
        // Loads the server list stored in prefs and selects its first server, whose host the
        // profile assertions compare against.
        ServerRepository.load(PrefsHelper.getValue(app, "servers"));
        ServerRepository.selectedServer = ServerRepository.serverData.getServers().get(0);
        Host.registerServiceBinders();
        // The service is created with the START_SERVICE action; its binder is registered for that
        // intent so the activity's bindService reaches this instance.
        Intent bind = new Intent(app, OpenVPNService.class).setAction(OpenVPNService.START_SERVICE);
        openVpn = Robolectric.buildService(OpenVPNService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), openVpn.onBind(bind));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, 0);
    }

    private de.blinkt.openvpn.VpnProfile launchedProfile() {
        // Peeks without consuming, so runNext can still run the same launch afterwards; the
        // profile is looked up by the key the launch intent carries.
        return ProfileManager.get(app, shadowOf(main).peekNextStartedActivity().getStringExtra(LaunchVPN.EXTRA_KEY));
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Runs the last activity started, as Android would (VPN permission granted), and hands its result back. */
    private Intent runNext() throws Exception {
        // Takes the oldest started activity not yet consumed, so successive calls follow the order
        // the app started them.
        Intent intent = shadowOf(main).getNextStartedActivity();
        var type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        // A finished activity has nothing pending; otherwise its next started activity is treated
        // as the VPN permission prompt and answered with RESULT_OK.
        Intent permission = started.isFinishing() ? null : shadowOf(started).getNextStartedActivity();
        if (permission != null) {
            shadowOf(started).receiveResult(permission, Activity.RESULT_OK, null);
        }
        // LaunchVPN starts the OpenVPN service. Robolectric only records started services, so the
        // last one recorded is handed to the bound instance by hand.
        if (type == LaunchVPN.class) {
            Intent service = null;
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                service = next;
            }
            openVpn.onStartCommand(service, 0, 1);
        }
        // Tasks run one at a time, so a connecting text shown only briefly is still seen before
        // later tasks replace it.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            sawConnecting |= text(R.id.tvConnecting).equals(app.getString(R.string.connecting));
        }
        // The result is passed back to MainActivity for any finished activity except LaunchVPN.
        if (type != LaunchVPN.class && started.isFinishing()) {
            shadowOf(main).receiveResult(intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        }
        idle();
        return intent;
    }

    private boolean chronometerRunning() throws Exception {
        // Chronometer keeps its running state in a private field with no getter, so it is read by
        // reflection.
        java.lang.reflect.Field started = Chronometer.class.getDeclaredField("mStarted");
        started.setAccessible(true);
        return started.getBoolean(view(R.id.chronometer));
    }

    /**
     * Checks the connected and connect panels, the map image, the status text, the chronometer and
     * the connected notification in one call; connected picks the expected side of each.
     */
    private void assertConnected(boolean connected) throws Exception {
        assertEquals(connected ? View.VISIBLE : View.GONE, view(R.id.rlConnected).getVisibility());
        assertEquals(connected ? View.GONE : View.VISIBLE, view(R.id.rlConnect).getVisibility());
        assertEquals(connected ? R.drawable.map_link_icon : R.drawable.map_img,
                shadowOf(((ImageView) view(R.id.ivMap)).getDrawable()).getCreatedFromResId());
        assertEquals(connected, app.getString(R.string.connect_on).equals(text(R.id.tvConnecting)));
        assertEquals(connected, chronometerRunning());
        assertEquals(connected, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(App.CONNECTED_NOTIFICATION_ID) != null);
    }

    /** Start in the Auto way connects over IKEv2 with the decrypted credentials and the chosen apps excluded. */
    @Test
    public void startConnectsIkev2() throws Exception {
        // The chosen apps are stored under "selected" in the "apps" prefs, which the profile later
        // reports as excluded.
        prefs("apps").edit().putStringSet("selected", Collections.singleton("com.example.mail")).commit();
        click(R.id.tvStart);
        Intent control = runNext();
        assertEquals("org.strongswan.android.action.START_PROFILE", control.getAction());
        VpnProfileDataSource source = new VpnProfileDataSource(app);
        source.open();
        VpnProfile profile = source.getVpnProfile(control.getStringExtra("org.strongswan.android.VPN_PROFILE_ID"));
        // Username, password, remote id and gateway are compared as one string so a mismatch shows
        // all four.
        assertEquals("vpnuser vpnpass vpn.local " + ServerRepository.selectedServer.host, profile.getUsername() + " "
                + profile.getPassword() + " " + profile.getRemoteId() + " " + profile.getGateway());
        assertEquals(VpnProfile.SelectedAppsHandling.SELECTED_APPS_EXCLUDE, profile.getSelectedAppsHandling());
        assertEquals(Collections.singleton("com.example.mail"), profile.getSelectedAppsSet());
        assertTrue(sawConnecting);
        assertConnected(true);
    }

    /** UDP connects over OpenVPN to the server over UDP, for the chosen apps only. */
    @Test
    public void udpConnectsOpenVpn() throws Exception {
        prefs("apps").edit().putStringSet("selected", Collections.singleton("com.example.mail")).commit();
        click(R.id.rbUDP);
        click(R.id.tvStart);
        // Read before runNext, while the OpenVPN launch intent is still queued.
        var profile = launchedProfile();
        assertEquals(ServerRepository.selectedServer.host, profile.mConnections[0].mServerName);
        assertTrue(profile.mConnections[0].mUseUdp);
        assertEquals(Collections.singleton("com.example.mail"), profile.mAllowedAppsVpn);
        runNext();
        assertTrue(sawConnecting);
        assertConnected(true);
    }

    /** In the Auto way an IKEv2 error shows the failure look and starts OpenVPN over TCP on every remote. */
    @Test
    public void autoFallsBackToOpenVpnTcp() throws Exception {
        // Stores a value under c that, as the assertions show, makes IKEv2 fail, and an OpenVPN
        // config under b with two remote lines, one marked UDP.
        prefs("fireconfig").edit().putString("c", "not encrypted")
                .putString("b", "proto udp\nremote 127.0.0.9 1194\nremote 127.0.0.8 443 udp\n").commit();
        click(R.id.tvStart);
        runNext();
        assertEquals(app.getString(R.string.text_failure), text(R.id.tvStart));
        var profile = launchedProfile();
        // Each remote line becomes one connection, with its address replaced by the selected
        // server and UDP turned off.
        assertEquals(2, profile.mConnections.length);
        for (Connection connection : profile.mConnections) {
            assertEquals(ServerRepository.selectedServer.host, connection.mServerName);
            assertFalse(connection.mUseUdp);
        }
        // The second runNext runs the OpenVPN launch that the fallback started.
        runNext();
        assertConnected(true);
    }

    /** In the IKEv2 way an error stays final: failure look, nothing connected, no OpenVPN. */
    @Test
    public void ikev2ErrorIsFinal() throws Exception {
        prefs("fireconfig").edit().putString("c", "not encrypted").commit();
        click(R.id.rbIKEv2);
        click(R.id.tvStart);
        runNext();
        assertEquals(app.getString(R.string.text_failure), text(R.id.tvStart));
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
        assertConnected(false);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Opens the disconnect dialog from the stop control, confirms it and drains the looper; the
     * dialog is returned for identity checks.
     */
    private AlertDialog confirmDisconnect() {
        click(R.id.llStop);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    /** Confirming the disconnect dialog tears IKEv2 down and shows the rate panel in place of the map. */
    @Test
    public void disconnectDialogStopsIkev2() throws Exception {
        click(R.id.tvStart);
        runNext();
        AlertDialog dialog = confirmDisconnect();
        // Confirming starts the strongSwan disconnect action, which runNext then plays.
        assertEquals("org.strongswan.android.action.DISCONNECT", runNext().getAction());
        assertConnected(false);
        assertFalse(main.isStrongSwanConnected());
        assertEquals(View.VISIBLE, view(R.id.layoutRate).getVisibility());
        assertEquals(View.GONE, view(R.id.ivMap).getVisibility());
        // A second disconnect reuses the same dialog object rather than building a new one.
        assertSame(dialog, confirmDisconnect());
    }

    /** The connected notification shows while OpenVPN is up and goes when the dialog stops it. */
    @Test
    public void connectedNotificationFollowsOpenVpn() throws Exception {
        click(R.id.rbTCP);
        click(R.id.tvStart);
        runNext();
        assertConnected(true);
        confirmDisconnect();
        // Stopping OpenVPN leaves the shared status at not connected.
        assertEquals(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED, VpnStatus.mLastLevel);
        assertConnected(false);
    }

    /** The rate panel shows at most once a day, gives the map back when rated, and never shows again after five stars. */
    @Test
    public void ratePanelOncePerDay() {
        confirmDisconnect();
        assertEquals(View.VISIBLE, view(R.id.layoutRate).getVisibility());
        ((RatingBar) view(R.id.ratingBar)).setRating(3f);
        assertEquals(View.GONE, view(R.id.layoutRate).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ivMap).getVisibility());
        confirmDisconnect();
        assertEquals(View.GONE, view(R.id.layoutRate).getVisibility());
        // An old rate_date in the "record" prefs lets the once-a-day check show the panel again.
        prefs("record").edit().putString("rate_date", "Jan 1, 2000").commit();
        confirmDisconnect();
        assertEquals(View.VISIBLE, view(R.id.layoutRate).getVisibility());
        ((RatingBar) view(R.id.ratingBar)).setRating(5f);
        // Five stars starts a view intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        prefs("record").edit().putString("rate_date", "Jan 1, 2000").commit();
        confirmDisconnect();
        // Even with an old date the panel stays hidden after five stars.
        assertEquals(View.GONE, view(R.id.layoutRate).getVisibility());
    }

    /** A way change while idle only saves it and stops the chronometer; while IKEv2 is up it reconnects over the new way. */
    @Test
    public void wayChange() throws Exception {
        main.startChronometer();
        click(R.id.rbIKEv2);
        // The chosen way is saved under "ways" in the "record" prefs: IKEv2 as 1, UDP as 2.
        assertEquals(1, prefs("record").getInt("ways", -1));
        assertFalse(chronometerRunning());
        assertNull(shadowOf(main).getNextStartedActivity());
        click(R.id.tvStart);
        runNext();
        click(R.id.rbUDP);
        assertEquals(2, prefs("record").getInt("ways", -1));
        assertFalse(main.isStrongSwanConnected());
        // While IKEv2 is up, switching to UDP disconnects strongSwan and launches OpenVPN over
        // UDP.
        assertTrue(launchedProfile().mConnections[0].mUseUdp);
        // The OpenVPN launch was started before the strongSwan disconnect, so runNext plays them
        // in that order.
        runNext();
        assertEquals("org.strongswan.android.action.DISCONNECT", runNext().getAction());
        assertConnected(true);
        assertTrue(main.vpnActive);
        // A new activity reads the saved way back and checks its radio button.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((RadioButton) view(R.id.rbUDP)).isChecked());
    }

    /** A Chinese SIM or locale shows the alert instead of connecting; OK dismisses it. */
    @Test
    public void chineseAlert() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A SIM country of CN alone is enough to block the connection.
        shadowOf(telephony).setSimCountryIso("CN");
        click(R.id.tvStart);
        AlertDialog alert = main.alertDialog;
        assertTrue(alert.isShowing());
        assertEquals(app.getString(R.string.text_start), text(R.id.tvStart));
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
        alert.findViewById(R.id.alert_zh_tv_ok).performClick();
        assertFalse(alert.isShowing());
        shadowOf(telephony).setSimCountryIso("us");
        // With the SIM set back, a zh locale also triggers the alert on a freshly built screen.
        RuntimeEnvironment.setQualifiers("zh");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(R.id.tvStart);
        assertTrue(main.alertDialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Only the first connecting status clears the button; a failure status needs a message over five characters. */
    @Test
    public void statusUpdaterBranches() {
        status(VpnStatus.ConnectionStatus.LEVEL_START, "Starting");
        assertEquals("", text(R.id.tvStart));
        assertEquals(View.VISIBLE, view(R.id.progressBar).getVisibility());
        ((TextView) view(R.id.tvStart)).setText("kept");
        status(VpnStatus.ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED, "Connecting");
        assertEquals("kept", text(R.id.tvStart));
        // A failure message of exactly five characters is ignored: no text change and no toast.
        status(VpnStatus.ConnectionStatus.LEVEL_NONETWORK, "short");
        assertEquals("kept", text(R.id.tvStart));
        assertNull(ShadowToast.getLatestToast());
        // A longer failure message shows the failure look and a toast.
        status(VpnStatus.ConnectionStatus.LEVEL_AUTH_FAILED, "Auth failed");
        assertEquals(app.getString(R.string.text_failure), text(R.id.tvStart));
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
        assertNotNull(ShadowToast.getLatestToast());
    }

    private void status(VpnStatus.ConnectionStatus level, String message) {
        // Sends the broadcast that the status receiver listens for, carrying the level name and
        // message as extras.
        app.sendBroadcast(new Intent(app.getPackageName() + ".open.VPN_STATUS")
                .putExtra("status", level.name()).putExtra("logmessage", message));
        idle();
    }
}
