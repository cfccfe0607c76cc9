package app.core;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Sets up the TLS extensions of the sockets of one platform's TLS provider.
 */
public interface PlatformSocketAdapter {

    boolean isSupported();

    /** The application protocol that the handshake chose, or null. */
    String getSelectedProtocol(SSLSocket socket);

    boolean isConscryptSocket(SSLSocket socket);

    /** Turns on session tickets and offers protocols by ALPN, before the handshake. */
    void configureTls(SSLSocket sslSocket, String hostname, List protocols) throws IOException;
}
