// Stand-in for ics-openvpn's LaunchVPN (not served by any reachable registry): starts OpenVPNService with the
// profile named by EXTRA_KEY and finishes.
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;

public class LaunchVPN extends Activity {
    public static final String EXTRA_KEY = "de.blinkt.openvpn.shortcutProfileUUID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uuid = getIntent().getStringExtra(EXTRA_KEY);
        VpnProfile profile = ProfileManager.get(this, uuid);
        // A missing profile is still handed on; the service reports LEVEL_NONETWORK for it.
        Intent service = new Intent(this, OpenVPNService.class);
        service.putExtra(OpenVPNService.EXTRA_PROFILE_UUID, profile != null ? profile.getUUIDString() : uuid);
        startService(service);
        finish();
    }
}
