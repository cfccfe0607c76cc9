package app.core;

/**
 * Something to read bytes from, into a buffer, under a timeout.
 */
public interface ReadableSource {

    TimeoutPolicy getTimeout();

    /** Reads up to byteCount bytes into buffer; returns how many, or -1 at the end. */
    long read(DataBuffer buffer, long byteCount);
}
