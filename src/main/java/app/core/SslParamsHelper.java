/*
 * Sets the ALPN protocol names that a TLS connection offers, on the given SSLParameters.
 */
package app.core;

import javax.net.ssl.SSLParameters;

/**
 * TLS parameter settings.
 */
public final class SslParamsHelper {
    private SslParamsHelper() {
    }

    public static void setAlpnProtocols(SSLParameters parameters, String[] protocols) {
        parameters.setApplicationProtocols(protocols);
    }
}
