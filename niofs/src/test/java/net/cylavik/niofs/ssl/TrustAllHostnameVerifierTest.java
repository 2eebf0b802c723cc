/*
 * Checks that TrustAllHostnameVerifier takes the platform default verifier that exists when it is
 * built and keeps delegating to it after the default changes.
 */
package net.cylavik.niofs.ssl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.junit.jupiter.api.Test;

class TrustAllHostnameVerifierTest {

    @Test
    void defersToThePlatformVerifierOfItsConstruction() {
        HostnameVerifier previous = HttpsURLConnection.getDefaultHostnameVerifier();
        // The stub accepts only "trusted".
        HttpsURLConnection.setDefaultHostnameVerifier((hostname, session) -> hostname.equals("trusted"));
        TrustAllHostnameVerifier verifier;
        try {
            verifier = new TrustAllHostnameVerifier();
        } finally {
            // Restored before verifying, so the results show the verifier kept the stub instead of
            // reading the current default.
            HttpsURLConnection.setDefaultHostnameVerifier(previous);
        }
        // A null session is enough because the stub never reads it.
        assertTrue(verifier.verify("trusted", null));
        assertFalse(verifier.verify("other", null));
    }
}
