/*
 * Declares one callback that writes a value to an encoder context.
 */
package app.core;

public interface ValueEncoder {

    void encode(Object value, EncoderContext channel);
}
