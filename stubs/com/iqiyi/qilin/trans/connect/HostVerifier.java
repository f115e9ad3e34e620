package com.iqiyi.qilin.trans.connect;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Stand-in for the QiLin trans SDK's HostVerifier: checks the host name of a CloudConfTask's HTTPS
 * connection with the platform's default verifier.
 */
public class HostVerifier implements HostnameVerifier {

    public HostVerifier(CloudConfTask task) {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
