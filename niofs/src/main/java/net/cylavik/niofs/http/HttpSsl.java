/*
 * Private static helpers that replace process-wide HttpsURLConnection defaults, which affects
 * every HTTPS connection opened afterwards.
 */
package net.cylavik.niofs.http;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import net.cylavik.niofs.ssl.TrustAllHostnameVerifier;

final class HttpSsl {

    private static void setDefaultToTrustAllHostNames() {
        // The new verifier wraps whatever default exists now, so repeated calls nest one wrapper
        // inside another.
        HttpsURLConnection.setDefaultHostnameVerifier(new TrustAllHostnameVerifier());
    }

    private static void setDefaultToTrustAllCertificates() {
        // Installs the JVM's default SSL socket factory, replacing any custom default set earlier.
        HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
    }

}
