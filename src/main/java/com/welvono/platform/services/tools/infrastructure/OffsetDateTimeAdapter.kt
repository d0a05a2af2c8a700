/*
 * Gson adapter that converts OffsetDateTime to and from text through the formatter, keeping the
 * offset as written; JSON null reads and writes as null.
 */
package com.welvono.platform.services.tools.infrastructure

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/** OffsetDateTime travels in JSON as ISO-8601 text. */
class OffsetDateTimeAdapter(private val formatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME) : TypeAdapter<OffsetDateTime>() {
    override fun write(out: JsonWriter?, value: OffsetDateTime?) {
        if (value == null) out?.nullValue() else out?.value(formatter.format(value))
    }

    override fun read(reader: JsonReader?): OffsetDateTime? {
        reader ?: return null
        // The null token has to be consumed before returning, or the reader stays on it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // The offset in the text is kept and not converted to another zone; text without an offset
        // throws DateTimeParseException.
        return OffsetDateTime.parse(reader.nextString(), formatter)
    }
}
