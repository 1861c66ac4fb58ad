/*
 * Reads and writes UpdatedChargesFeesResponse as a JSON object with one numeric key, total,
 * through Moshi's adapter for the primitive long type. fromJson walks every key, skips unknown
 * ones, and fails when total is null or absent. toJson writes total every time, because the
 * property cannot be null.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdatedChargesFeesResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<UpdatedChargesFeesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total")

    /**
     * Long::class.javaPrimitiveType is the JVM primitive long, and a Long always has one, so the
     * !! cannot fail.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
            "total")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("UpdatedChargesFeesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdatedChargesFeesResponse {
        // Nullable so that an absent key can be told apart: for {} it stays null and
        // missingProperty is thrown.
        var total: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> total = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UpdatedChargesFeesResponse(
                total = total ?: throw Util.missingProperty("total", "total", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdatedChargesFeesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        longAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
