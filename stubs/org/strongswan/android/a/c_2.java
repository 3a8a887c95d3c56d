// Stand-in for the strongSwan VPN client's VPN type (org.strongswan.android VpnType):
// the types the app names and the features each one needs.
package org.strongswan.android.a;

import java.util.EnumSet;

public enum c_2 {
    IKEV2_EAP(a_2.USER_PASS),
    IKEV2_CERT(a_2.CERTIFICATE);

    public enum a_2 {
        USER_PASS,
        CERTIFICATE
    }

    private final EnumSet<a_2> features;

    c_2(a_2 feature) {
        features = EnumSet.of(feature);
    }

    /** Whether this VPN type needs the given feature. */
    public boolean a(a_2 feature) {
        return features.contains(feature);
    }
}
