package app.core

import com.google.gson.ToNumberPolicy
import com.google.gson.stream.JsonReader

/**
 * gson's JSON pull reader as the adapters read it: peek gives the token kind as its ordinal plus
 * one, so 9 is null.
 */
class JsonTokenReader(val reader: JsonReader) {
    fun peek(): Int = reader.peek().ordinal + 1
    fun nextString(): String = reader.nextString()
    fun nextNull() = reader.nextNull()
    fun beginArray() = reader.beginArray()
    fun endArray() = reader.endArray()
    fun beginObject() = reader.beginObject()
    fun endObject() = reader.endObject()
    fun hasNext(): Boolean = reader.hasNext()
    fun nextBoolean(): Boolean = reader.nextBoolean()
    fun nextName(): String = reader.nextName()
}

/** How untyped JSON reads a number: through gson's number policy of the same name. */
enum class NumberPolicy : Policy {
    DOUBLE;

    fun readNumber(reader: JsonTokenReader): Any = ToNumberPolicy.valueOf(name).readNumber(reader.reader)
}
