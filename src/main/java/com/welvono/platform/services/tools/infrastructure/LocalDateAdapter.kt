/*
 * Gson adapter that writes LocalDate as text through the formatter and parses it back; JSON null
 * maps to a null value in both directions.
 */
package com.welvono.platform.services.tools.infrastructure

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** LocalDate travels in JSON as ISO-8601 text. */
class LocalDateAdapter(private val formatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE) : TypeAdapter<LocalDate>() {
    override fun write(out: JsonWriter?, value: LocalDate?) {
        if (value == null) out?.nullValue() else out?.value(formatter.format(value))
    }

    override fun read(reader: JsonReader?): LocalDate? {
        reader ?: return null
        // A JSON null must be consumed with nextNull, or the reader is left on it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Text that doesn't fit the formatter's pattern throws DateTimeParseException.
        return LocalDate.parse(reader.nextString(), formatter)
    }
}
