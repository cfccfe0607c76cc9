package app.core;

import java.io.ByteArrayOutputStream;

/**
 * Bytes read from a stream.
 */
public final class DataBuffer extends ByteArrayOutputStream {
}
