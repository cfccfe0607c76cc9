package app.core;

import java.util.LinkedHashMap;

// Types of the codec, network and media pieces that the code names only as field, parameter or
// cast types, and small holders of a constant or two.

/** A JSON object read as a map, its members in the order they came. */
final class InsertionOrderedMap extends LinkedHashMap<String, Object> {
}

/** Makes date adapters; kind 1 for dates, 2 for date-times. */
final class DateFactory {
    final int kind;

    DateFactory(int kind) {
        this.kind = kind;
    }
}

interface EncoderContext {
}

/** The tag annotation's type: the key of a field's protobuf tag among its properties. */
final class LogEvent {
}

final class EventArgs {
}

/** An input that a decoder hands out and takes back. */
interface Handle {
}

final class MessagePayload {
}

/** The clock that a message's wait runs on. */
final class MessageClock {
}

/** A repeated field of a protobuf message. */
final class ProtoList {
}

final class EmptyLists {
    static final ProtoList EMPTY = new ProtoList();
}

/** Parses messages. */
interface Parser {
}

final class RepeatedEntry {
}

/** Checks the numbers of a protobuf enum field. */
final class EnumVerifiers {
    static final EnumVerifiers VERIFIER = new EnumVerifiers();
}

/**
 * The switch map of the protobuf method kinds: kind k is case ordinals[k - 1] of a message's
 * dispatchMethod. The kinds are numbered in the order the messages take them: 1 new mutable
 * instance, 2 new builder, 3 message layout, 4 default instance, 5 parser, 6 get the memoized
 * is-initialized byte, 7 set it.
 */
final class MethodMap {
    static final int NEW_MUTABLE_INSTANCE = 1;
    static final int[] ordinals = {1, 2, 3, 4, 5, 6, 7};
}

/** A media segment's address. */
final class UriRange {
}

final class StreamVariant {
}

final class Base64$Decoder {
    static final int DEFAULT_FLAGS = 0;
}

enum SocketPlatform {
    CONSCRYPT
}

final class RequestOptions {
    static final RequestOptions DEFAULT = new RequestOptions();
}

final class Request {
    final RequestOptions options;

    Request(RequestOptions options) {
        this.options = options;
    }
}

/** Takes the messages sent to it on its player's thread. */
interface MessageRecipient {
    void handleMessage(int type, Object payload);
}

interface MessageTarget extends MessageRecipient {
}
