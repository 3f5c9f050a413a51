// Stand-in for strongSwan's VpnProfile (not served by any reachable registry): an IKEv2 profile (gateway,
// credentials, type, per-app handling), equal by UUID.
package org.strongswan.android.data;

import java.util.Objects;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Holds an IKEv2 profile's settings as plain getters and setters. A new profile gets a random
 * UUID, and equals and hashCode use only that UUID, so a profile read back from storage counts as
 * equal to the one saved, whatever its id or other fields.
 */
public class VpnProfile {

    public enum SelectedAppsHandling {
        SELECTED_APPS_DISABLE,
        SELECTED_APPS_EXCLUDE,
        SELECTED_APPS_ONLY
    }

    private long mId = -1;
    private UUID mUUID;
    private String mName;
    private String mGateway;
    private String mUsername;
    private String mPassword;
    private String mRemoteId;
    private VpnType mVpnType;
    private SelectedAppsHandling mSelectedAppsHandling = SelectedAppsHandling.SELECTED_APPS_DISABLE;
    private SortedSet<String> mSelectedApps = new TreeSet<>();

    public VpnProfile() {
        this.mUUID = UUID.randomUUID();
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public UUID getUUID() {
        return mUUID;
    }

    public void setUUID(UUID uuid) {
        this.mUUID = uuid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getGateway() {
        return mGateway;
    }

    public void setGateway(String gateway) {
        this.mGateway = gateway;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public void setRemoteId(String remoteId) {
        this.mRemoteId = remoteId;
    }

    public VpnType getVpnType() {
        return mVpnType;
    }

    public void setVpnType(VpnType type) {
        this.mVpnType = type;
    }

    public SelectedAppsHandling getSelectedAppsHandling() {
        return mSelectedAppsHandling;
    }

    public void setSelectedAppsHandling(SelectedAppsHandling handling) {
        this.mSelectedAppsHandling = handling;
    }

    public SortedSet<String> getSelectedAppsSet() {
        return mSelectedApps;
    }

    public void setSelectedApps(SortedSet<String> apps) {
        this.mSelectedApps = apps != null ? new TreeSet<>(apps) : new TreeSet<>();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VpnProfile && Objects.equals(mUUID, ((VpnProfile) o).mUUID);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mUUID);
    }
}
