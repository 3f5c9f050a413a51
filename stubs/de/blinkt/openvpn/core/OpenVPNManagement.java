// Stand-in for ics-openvpn's OpenVPNManagement (not served by any reachable registry): control of a running
// tunnel.
package de.blinkt.openvpn.core;

public interface OpenVPNManagement {
    /** Stops the tunnel. */
    void stopVPN(boolean replaceConnection);
}
