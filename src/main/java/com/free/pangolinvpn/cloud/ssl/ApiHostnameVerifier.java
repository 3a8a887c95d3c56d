package com.free.pangolinvpn.cloud.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts a connection only for one fixed host name, and only when the session's peer host equals
 * it.
 */
public class ApiHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (hostname.equals("service-host.example")) {
            if (hostname.equals(session.getPeerHost())) {
                return true;
            }
        }
        return false;
    }
}
