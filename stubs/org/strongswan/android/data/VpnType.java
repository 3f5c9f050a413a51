// Stand-in for strongSwan's VpnType (not served by any reachable registry): the IKEv2 profile types, the
// features each has, and the identifier stored in the database.
package org.strongswan.android.data;

import java.util.Arrays;
import java.util.EnumSet;

public enum VpnType {
    IKEV2_EAP("ikev2-eap", VpnTypeFeature.USER_PASS),
    IKEV2_CERT("ikev2-cert", VpnTypeFeature.CERTIFICATE),
    IKEV2_CERT_EAP("ikev2-cert-eap", VpnTypeFeature.CERTIFICATE, VpnTypeFeature.USER_PASS),
    IKEV2_EAP_TLS("ikev2-eap-tls", VpnTypeFeature.CERTIFICATE),
    IKEV2_BYOD_EAP("ikev2-byod-eap", VpnTypeFeature.USER_PASS);

    public enum VpnTypeFeature {
        CERTIFICATE,
        USER_PASS
    }

    private final String identifier;
    private final EnumSet<VpnTypeFeature> features = EnumSet.noneOf(VpnTypeFeature.class);

    VpnType(String identifier, VpnTypeFeature... features) {
        this.identifier = identifier;
        this.features.addAll(Arrays.asList(features));
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean has(VpnTypeFeature feature) {
        return features.contains(feature);
    }

    /** The type with that identifier, or null. */
    public static VpnType fromIdentifier(String identifier) {
        for (VpnType type : values()) {
            if (type.identifier.equals(identifier)) {
                return type;
            }
        }
        return null;
    }
}
