/*
 * Maps ZonedDateTime to and from ISO-8601 text for Moshi.
 */
package com.raldevio.android.api.network.models.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.ZonedDateTime

/**
 * Reads and writes a ZonedDateTime as its ISO-8601 text (an offset, or an offset and zone id);
 * JSON null stays null.
 */
class ZonedDateTimeAdapter : JsonAdapter<ZonedDateTime>() {
    /**
     * The null is consumed so the reader moves on; malformed text throws DateTimeParseException,
     * not JsonDataException.
     */
    override fun fromJson(reader: JsonReader): ZonedDateTime? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else ZonedDateTime.parse(reader.nextString())

    override fun toJson(writer: JsonWriter, value: ZonedDateTime?) {
        // toString yields the text that parse accepts, and a null value writes JSON null.
        writer.value(value?.toString())
    }
}
