package app.core;

import org.conscrypt.Conscrypt;

import java.util.ArrayList;
import java.util.List;

/**
 * Conscrypt, the TLS provider, and the protocol names it offers.
 */
public final class ConscryptUtil {
    private ConscryptUtil() {
    }

    public static boolean isAvailable() {
        return Conscrypt.isAvailable();
    }

    /** The ALPN names of protocols, in order (a protocol's name is its string form). */
    public static List<String> alpnProtocolNames(List protocols) {
        List<String> names = new ArrayList<>();
        for (Object protocol : protocols) {
            names.add(protocol.toString());
        }
        return names;
    }
}
