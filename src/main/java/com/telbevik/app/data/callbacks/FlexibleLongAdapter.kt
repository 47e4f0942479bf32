/*
 * Gson adapter that reads a Long from loosely typed JSON, falling back to 0 for null, non-numeric
 * strings and any other token.
 */
package com.telbevik.app.data.callbacks

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class FlexibleLongAdapter : TypeAdapter<Long>() {

    override fun write(out: JsonWriter, value: Long?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value)
        }
    }

    override fun read(reader: JsonReader): Long {

        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                0
            }

            JsonToken.NUMBER -> reader.nextLong()
            JsonToken.STRING -> {
                val str = reader.nextString().trim()
                // The text is trimmed first, so " 42 " gives 42, while "12x" gives 0.
                str.toLongOrNull() ?: 0
            }

            else -> {
                reader.skipValue()
                0
            }
        }
    }
}
