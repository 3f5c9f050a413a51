// Stand-in for ics-openvpn's ProfileManager (not served by any reachable registry): keeps the profiles in
// memory by UUID string, and which one is connected.
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

import java.util.HashMap;
import java.util.Map;

public class ProfileManager {
    private static ProfileManager instance;
    private static final Map<String, VpnProfile> profiles = new HashMap<>();
    private static VpnProfile connectedProfile;

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    public void addProfile(VpnProfile profile) {
        synchronized (profiles) {
            profiles.put(profile.getUUIDString(), profile);
        }
    }

    /** Profiles are kept in memory only: saving keeps the profile. */
    public void saveProfile(Context context, VpnProfile profile) {
        addProfile(profile);
    }

    /** Profiles are kept in memory only: nothing more to save. */
    public void saveProfileList(Context context) {
    }

    /** The profile with that UUID string, or null. */
    public static VpnProfile get(Context context, String uuid) {
        synchronized (profiles) {
            return uuid == null ? null : profiles.get(uuid);
        }
    }

    public static void setConnectedVpnProfile(Context context, VpnProfile profile) {
        connectedProfile = profile;
    }

    /** Forgets which profile is connected. */
    public static void setConntectedVpnProfileDisconnected(Context context) {
        connectedProfile = null;
    }
}
