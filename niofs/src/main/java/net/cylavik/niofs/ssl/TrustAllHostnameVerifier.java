/*
 * Hostname verifier that hands every check to the default HttpsURLConnection verifier captured
 * when the instance is created, adding no checks of its own.
 */
package net.cylavik.niofs.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAllHostnameVerifier implements HostnameVerifier
{
    /**
     * Captured at construction, so later changes to the default verifier do not affect this
     * instance.
     */
    private final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Host names are checked by the platform verifier
        return platformVerifier.verify(hostname, session);
    }

}
