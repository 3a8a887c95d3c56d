package com.free.pangolinvpn.network;

import com.free.pangolinvpn.network.model.VpnList2;

import d.d.m;

import g.x;

import i.a.a.h_2;
import i.n;

import java.util.concurrent.TimeUnit;

public class VpnListApiClient {

    /**
     * This is built on the first call and then shared by every request from this class.
     */
    private static n retrofit = null;

    private static final x httpClient = new x.a_2().
            a(8L, TimeUnit.SECONDS).
            b(8L, TimeUnit.SECONDS).
            c(8L, TimeUnit.SECONDS).
            a();

    private static VpnApi api = null;
    /**
     * Synchronized so that concurrent first calls create only one instance. retrofit and api are
     * always set together.
     */
    private static synchronized VpnApi getApi() {
        if (retrofit == null) {
            retrofit = new n.a_2()
                    .a("https://servers.service.example/")
                    .a(httpClient)
                    .a(i.b.a.a_2.a())
                    .a(h_2.a())
                    .a();

            api = retrofit.a(VpnApi.class);
        }

        return api;
    }

    public static m<VpnList2> fetchVpnList(String cid,
                                   String id,
                                   String v,
                                   String pkgName,
                                   String token,
                                   String appId,
                                   String type) {
        // pkgName is forwarded as the APP value and token as the SIGNATURE value.
        return getApi().fetchVpnList(cid, id, v, pkgName, token);
    }

}
