/*
 * Retrofit service declaring two GET endpoints whose paths are relative to the base URL of
 * whichever Retrofit instance builds the proxy. Query parameters are appended to the URL, header
 * parameters are sent as request headers, and each call returns an RxJava Observable that emits
 * the Gson-parsed response body.
 */
package com.free.pangolinvpn.network;

import com.free.pangolinvpn.network.model.AccountConnection;
import com.free.pangolinvpn.network.model.VpnList;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface VpnApi {

    @GET("v181120/")
    public Observable<VpnList> fetchVpnList(@Query("cid") String cid,
                                                 @Query("id") String id,
                                                 @Query("v") String v,
                                                 @Header("APP") String app,
                                                 @Header("SIGNATURE") String sig);

    @GET("iv1000/")
    Observable<AccountConnection> fetchAccountConnection(@Query("id") String packageName,
                                                 @Query("version") String version);
}
