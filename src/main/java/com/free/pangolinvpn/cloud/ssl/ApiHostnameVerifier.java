package com.free.pangolinvpn.cloud.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Accepts a connection only for one fixed host name, and only when the session's peer host equals
 * it and the peer's certificate is issued for it.
 */
public class ApiHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (hostname.equals("service-host.example")) {
            if (hostname.equals(session.getPeerHost()) && OkHostnameVerifier.INSTANCE.verify(hostname, session)) {
                return true;
            }
        }
        return false;
    }
}
