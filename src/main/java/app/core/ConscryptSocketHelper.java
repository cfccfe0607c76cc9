package app.core;

import org.conscrypt.Conscrypt;

import javax.net.ssl.SSLSocket;

/**
 * Conscrypt's own settings of its sockets. Each throws IllegalArgumentException for a socket of
 * another provider.
 */
public final class ConscryptSocketHelper {
    private ConscryptSocketHelper() {
    }

    public static boolean isConscryptSocket(SSLSocket socket) {
        return Conscrypt.isConscrypt(socket);
    }

    public static void setUseSessionTickets(SSLSocket socket) {
        Conscrypt.setUseSessionTickets(socket, true);
    }
}
