package app.core

import java.io.InputStream
import java.net.ProtocolException

/** Reads a connection's input into buffers; its timeout is the input's. */
class StreamSource(private val input: InputStream) {
    val timeout = TimeoutPolicy()

    /** Reads up to byteCount bytes into buffer; returns how many, or -1 at the end. */
    fun read(buffer: DataBuffer, byteCount: Long): Long {
        val bytes = ByteArray(minOf(byteCount, 8192L).toInt())
        val count = input.read(bytes)
        if (count == -1) return -1
        buffer.write(bytes, 0, count)
        return count.toLong()
    }
}

/**
 * A response body of a known length: reads that many bytes and then completes the stream. A body
 * that ends sooner is reported as a ProtocolException.
 */
class FixedLengthSource(stream: HttpStream, private var bytesRemaining: Long) : ResponseBodySource(stream) {
    init {
        stream.state = 5
        if (bytesRemaining == 0L) responseBodyComplete()
    }

    override fun read(buffer: DataBuffer, j: Long): Long {
        if (bytesRemaining == 0L) return -1
        val read = super.read(buffer, minOf(bytesRemaining, j))
        if (read == -1L) {
            stream.sink.cancel()
            val e = ProtocolException("unexpected end of stream")
            responseBodyComplete()
            throw e
        }
        bytesRemaining -= read
        if (bytesRemaining == 0L) responseBodyComplete()
        return read
    }
}
