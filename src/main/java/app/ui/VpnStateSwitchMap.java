/*
 * Lookup table indexed by enum ordinal, so a switch can use the fixed case numbers 1 to 4 whatever
 * the enum's declaration order. Only DISABLED, DISCONNECTING, CONNECTING and CONNECTED are
 * assigned; any other slot keeps Java's default 0.
 */
package app.ui;

import org.strongswan.android.logic.VpnStateService;

// Maps each VpnStateService.State to its case number in a switch over the VPN state
public final class VpnStateSwitchMap {
    /**
     * Sized from values().length when the class initialises, giving every ordinal a slot.
     */
    public static final int[] $SwitchMap$org$strongswan$android$logic$VpnStateService$State = new int[VpnStateService.State.values().length];

    static {
        $SwitchMap$org$strongswan$android$logic$VpnStateService$State[VpnStateService.State.DISABLED.ordinal()] = 1;
        $SwitchMap$org$strongswan$android$logic$VpnStateService$State[VpnStateService.State.DISCONNECTING.ordinal()] = 2;
        $SwitchMap$org$strongswan$android$logic$VpnStateService$State[VpnStateService.State.CONNECTING.ordinal()] = 3;
        $SwitchMap$org$strongswan$android$logic$VpnStateService$State[VpnStateService.State.CONNECTED.ordinal()] = 4;
    }
}
