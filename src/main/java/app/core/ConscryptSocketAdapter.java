/*
 * Adapts Conscrypt-backed TLS sockets on Android: it reports whether it can be used, recognises
 * Conscrypt sockets, turns on session tickets and sets the ALPN list, and reads back the
 * negotiated application protocol. configureTls has to run before the handshake for its settings
 * to apply.
 */
package app.core;

import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class ConscryptSocketAdapter implements PlatformSocketAdapter {
    @Override
    public final boolean isSupported() {
        var platform = SocketPlatform.CONSCRYPT;
		// Usable only when Conscrypt is available and the device runs Android 10 (API 29) or
		// newer.
		return ConscryptUtil.isAvailable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}
    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        String alpnProtocol = socket.getApplicationProtocol();

        // An empty protocol counts as none selected
        return (alpnProtocol == null || alpnProtocol.equals("")) ? null : alpnProtocol;
    }
    @Override
    public final boolean isConscryptSocket(SSLSocket socket) {
        return ConscryptSocketHelper.isConscryptSocket(socket);
    }
    @Override
    public final void configureTls(SSLSocket sslSocket, String hostname, List protocols) throws IOException {
        try {
            ConscryptSocketHelper.setUseSessionTickets(sslSocket);

            SSLParameters sslParameters = sslSocket.getSSLParameters();
            var platform = SocketPlatform.CONSCRYPT;

            String[] alpnProtocolNames = (String[]) ConscryptUtil
                    .alpnProtocolNames(protocols)
                    .toArray(new String[0]);

            SslParamsHelper.setAlpnProtocols(sslParameters, alpnProtocolNames);

            // getSSLParameters returns a separate object, so the ALPN list only reaches the socket
            // once it is written back here.
            sslSocket.setSSLParameters(sslParameters);
        } catch (IllegalArgumentException e) {
            throw new IOException("Android internal error", e);
        }
    }
}
