// Stand-in for ics-openvpn's OpenVPNService (not served by any reachable registry): opens no tunnel. Started
// with a profile UUID it goes through LEVEL_START, LEVEL_CONNECTING_SERVER_REPLIED and LEVEL_CONNECTED, one
// step per main-looper turn (LEVEL_NONETWORK when the profile is missing or names no server). Each step is
// stored in VpnStatus and broadcast as <package>.open.VPN_STATUS with extras "status" and "logmessage".
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import de.blinkt.openvpn.VpnProfile;

public class OpenVPNService extends Service {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    /** Extra with the UUID string of the profile to start. */
    public static final String EXTRA_PROFILE_UUID = "de.blinkt.openvpn.profileUUID";

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OpenVPNManagement management;

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !intent.hasExtra(EXTRA_PROFILE_UUID)) {
            return START_NOT_STICKY;
        }
        // A new start drops the steps of an earlier one still pending.
        handler.removeCallbacksAndMessages(null);
        VpnProfile profile = ProfileManager.get(this, intent.getStringExtra(EXTRA_PROFILE_UUID));
        final Connection connection = serverConnection(profile);
        if (connection == null) {
            handler.post(() -> setLevel(VpnStatus.ConnectionStatus.LEVEL_NONETWORK, "No server to connect to"));
            return START_NOT_STICKY;
        }
        final String server = connection.mServerName;
        ProfileManager.setConnectedVpnProfile(this, profile);
        management = replaceConnection -> {
            handler.removeCallbacksAndMessages(null);
            setLevel(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED, "Disconnected from " + server);
        };
        final VpnStatus.ConnectionStatus[] levels = {
                VpnStatus.ConnectionStatus.LEVEL_START,
                VpnStatus.ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED,
                VpnStatus.ConnectionStatus.LEVEL_CONNECTED};
        final String[] messages = {
                "Starting tunnel to " + server,
                "Connecting to " + server + ":" + connection.mServerPort + (connection.mUseUdp ? " (UDP)" : " (TCP)"),
                "Connected to " + server};
        postStep(levels, messages, 0);
        return START_NOT_STICKY;
    }

    /** Null until a tunnel was started. */
    public OpenVPNManagement getManagement() {
        return management;
    }

    /** Posts step i; when it runs it posts the next one. */
    private void postStep(VpnStatus.ConnectionStatus[] levels, String[] messages, int i) {
        handler.post(() -> {
            setLevel(levels[i], messages[i]);
            if (i + 1 < levels.length) {
                postStep(levels, messages, i + 1);
            }
        });
    }

    /** The first connection that names a server, or null. */
    private static Connection serverConnection(VpnProfile profile) {
        if (profile == null || profile.mConnections == null) {
            return null;
        }
        for (Connection connection : profile.mConnections) {
            if (connection != null && !TextUtils.isEmpty(connection.mServerName)) {
                return connection;
            }
        }
        return null;
    }

    private void setLevel(VpnStatus.ConnectionStatus level, String message) {
        VpnStatus.updateStateString(level.name(), message, level);
        Intent intent = new Intent(getPackageName() + ".open.VPN_STATUS");
        intent.putExtra("status", level.name());
        intent.putExtra("logmessage", message);
        sendBroadcast(intent);
    }
}
