/*
 * Gson adapter that converts LocalDateTime to and from text through the formatter; the value
 * carries no zone or offset, and JSON null reads and writes as null.
 */
package com.welvono.platform.services.tools.infrastructure

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** LocalDateTime travels in JSON as ISO-8601 text. */
class LocalDateTimeAdapter(private val formatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME) : TypeAdapter<LocalDateTime>() {
    override fun write(out: JsonWriter?, value: LocalDateTime?) {
        if (value == null) out?.nullValue() else out?.value(formatter.format(value))
    }

    override fun read(reader: JsonReader?): LocalDateTime? {
        reader ?: return null
        // nextNull consumes the null token so that the next read starts after it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // A string with an offset or without a time part fails to parse here.
        return LocalDateTime.parse(reader.nextString(), formatter)
    }
}
