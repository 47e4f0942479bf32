/*
 * Gson adapter that reads loosely typed JSON as a Boolean. Real booleans pass through, numbers are
 * true when non-zero, and a few strings are recognised; everything else gives false.
 */
package com.telbevik.app.data.models

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class FlexibleBooleanAdapter : TypeAdapter<Boolean>() {

    override fun write(out: JsonWriter, value: Boolean?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value)
        }
    }

    override fun read(reader: JsonReader): Boolean {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                false // null → false
            }

            JsonToken.BOOLEAN -> reader.nextBoolean()
            JsonToken.NUMBER -> reader.nextInt() != 0
            JsonToken.STRING -> {
                // The string is trimmed and lowercased first, so " YES " gives true, while "2" or
                // "on" gives false.
                val str = reader.nextString().trim().lowercase()
                when (str) {
                    "1", "true", "yes" -> true
                    "0", "false", "no" -> false
                    else -> false // any other string → false
                }
            }

            else -> {
                // skipValue consumes a whole array or object, so the reader stays in step for the
                // next field.
                reader.skipValue()
                false // unknown token → false
            }
        }
    }
}
