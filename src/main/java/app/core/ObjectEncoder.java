package app.core;

import java.io.IOException;

/**
 * Encodes an object by adding its fields to the encoder context that it is given.
 */
public interface ObjectEncoder {

    void encode(Object value, Object context) throws IOException;
}
