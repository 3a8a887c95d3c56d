package com.free.pangolinvpn.network;

import com.free.pangolinvpn.network.model.AccountConnection;
import com.free.pangolinvpn.network.model.VpnList2;

import d.d.m;

import i.c.f_2;
import i.c.i_2;
import i.c.t;

/**
 * Both API clients build this whole interface against their own base address. Each client exposes
 * only one method.
 */
public interface VpnApi {

    /**
     * The token argument is sent under the key cid.
     */
    @f_2(a = "v181120/")
    public m<VpnList2> fetchVpnList(@t(a = "cid") String token,
                                                 @t(a = "id") String id,
                                                 @t(a = "v") String v,
                                                 @i_2(a = "APP") String app,
                                                 @i_2(a = "SIGNATURE") String sig);

    /**
     * The package name is sent under the key id.
     */
    @f_2(a = "iv1000/")
    m<AccountConnection> fetchAccountConnection(@t(a = "id") String packageName,
                                                 @t(a = "version") String version);
}
