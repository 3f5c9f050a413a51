// Stand-in for ics-openvpn's VpnProfile (not served by any reachable registry): a named profile with its
// remotes, protocol and allowed apps, identified by a random UUID.
package de.blinkt.openvpn;

import de.blinkt.openvpn.core.Connection;

import java.util.HashSet;
import java.util.UUID;

public class VpnProfile {
    public String mName;
    public Connection[] mConnections = new Connection[0];
    public boolean mUseUdp = true;
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    private final UUID mUuid = UUID.randomUUID();

    public VpnProfile(String name) {
        this.mName = name;
    }

    public UUID getUUID() {
        return mUuid;
    }

    public String getUUIDString() {
        return mUuid.toString();
    }
}
