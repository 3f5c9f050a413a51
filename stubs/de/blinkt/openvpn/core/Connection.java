// Stand-in for ics-openvpn's Connection (not served by any reachable registry): one remote of a profile.
package de.blinkt.openvpn.core;

public class Connection {
    public String mServerName = "";
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
}
