// Stand-in for ics-openvpn's VpnStatus (not served by any reachable registry): the last connection level
// and state message.
package de.blinkt.openvpn.core;

public class VpnStatus {

    public enum ConnectionStatus {
        LEVEL_CONNECTED,
        LEVEL_VPNPAUSED,
        LEVEL_CONNECTING_SERVER_REPLIED,
        LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
        LEVEL_NONETWORK,
        LEVEL_NOTCONNECTED,
        LEVEL_START,
        LEVEL_AUTH_FAILED,
        LEVEL_WAITING_FOR_USER_INPUT,
        UNKNOWN_LEVEL
    }

    public static ConnectionStatus mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    public static String mLaststate = "NOPROCESS";
    public static String mLaststatemsg = "";

    /** True while a tunnel is starting or up. */
    public static boolean isVPNActive() {
        return mLastLevel != ConnectionStatus.LEVEL_NOTCONNECTED
                && mLastLevel != ConnectionStatus.LEVEL_AUTH_FAILED
                && mLastLevel != ConnectionStatus.LEVEL_NONETWORK;
    }

    public static void updateStateString(String state, String msg, ConnectionStatus level) {
        mLaststate = state;
        mLaststatemsg = msg;
        mLastLevel = level;
    }
}
