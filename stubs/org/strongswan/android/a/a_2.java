// Stand-in for the strongSwan VPN client's VPN profile (org.strongswan.android VpnProfile):
// the settings the app fills in; two profiles are the same profile when their UUIDs are equal.
package org.strongswan.android.a;

import java.util.UUID;

public class a_2 {
    private UUID uuid;
    private c_2 type;
    private String gateway;
    private String username;
    private String password;
    private String name;

    public void a(UUID uuid) {
        this.uuid = uuid;
    }

    public void a(c_2 type) {
        this.type = type;
    }

    /** Sets the gateway (server address). */
    public void a(String gateway) {
        this.gateway = gateway;
    }

    public void b(String username) {
        this.username = username;
    }

    public void c(String password) {
        this.password = password;
    }

    public void d(String name) {
        this.name = name;
    }

    public UUID b() {
        return uuid;
    }

    public String c() {
        return name;
    }

    public String d() {
        return gateway;
    }

    public c_2 e() {
        return type;
    }

    /** The address connected to: the gateway. */
    public String getIp() {
        return gateway;
    }

    public String h() {
        return username;
    }

    public String i() {
        return password;
    }

    /** The remote identity: no own one is set, so the gateway's address is the identity. */
    public String m() {
        return gateway;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof a_2) || uuid == null) return false;
        return uuid.equals(((a_2) o).uuid);
    }

    @Override
    public int hashCode() {
        return uuid == null ? 0 : uuid.hashCode();
    }
}
