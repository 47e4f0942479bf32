/*
 * Gson adapter that reads any scalar JSON value as a String. Null, arrays and objects become
 * empty, numbers keep their text, and booleans become "true" or "false".
 */
package com.telbevik.app.data.models

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class FlexibleStringAdapter : TypeAdapter<String>() {

    override fun write(out: JsonWriter, value: String?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value)
        }
    }

    override fun read(reader: JsonReader): String {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                ""
            }

            JsonToken.STRING -> reader.nextString()
            // For example, 1.50 stays "1.50" rather than being reformatted.
            JsonToken.NUMBER -> reader.nextString() // numbers kept in their textual form
            JsonToken.BOOLEAN -> reader.nextBoolean().toString()
            else -> {
                reader.skipValue() // skip unexpected types
                ""
            }
        }
    }
}
