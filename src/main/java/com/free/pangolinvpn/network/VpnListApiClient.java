package com.free.pangolinvpn.network;

import com.free.pangolinvpn.network.model.VpnList;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class VpnListApiClient {

    /**
     * This is built on the first call and then shared by every request from this class (rebuilt
     * when the base URL setting changes).
     */
    private static Retrofit retrofit = null;

    private static final OkHttpClient httpClient = new OkHttpClient.Builder().
            connectTimeout(8L, TimeUnit.SECONDS).
            readTimeout(8L, TimeUnit.SECONDS).
            writeTimeout(8L, TimeUnit.SECONDS).
            build();

    /**
     * The server address (a setting): a launcher or test points it elsewhere, e.g. at
     * http://127.0.0.1:<port>/.
     */
    public static String vpnListBaseUrl = "https://servers.service.example/";

    private static VpnApi api = null;
    /**
     * Synchronized so that concurrent first calls create only one instance. retrofit and api are
     * always set together.
     */
    private static synchronized VpnApi getApi() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(vpnListBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(vpnListBaseUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            api = retrofit.create(VpnApi.class);
        }

        return api;
    }

    public static Observable<VpnList> fetchVpnList(String cid,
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
