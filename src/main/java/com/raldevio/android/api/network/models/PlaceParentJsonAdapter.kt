/*
 * Reads and writes PlaceParent JSON with Moshi, using one String adapter for both fields. fromJson
 * matches keys through the options table and rejects a JSON null for either field at once. A
 * missing field is reported only after the whole object has been consumed. toJson writes geohash
 * first, then full_name.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlaceParentJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceParent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("geohash", "full_name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "geohash")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("PlaceParent").append(')')
    }

    override fun fromJson(reader: JsonReader): PlaceParent? {
        var geohash: String? = null
        var fullName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the Options order: 0 for geohash, 1 for full_name. Unknown keys
            // give -1 and are skipped together with their values, so extra fields do not fail
            // parsing.
            when (reader.selectName(options)) {
                0 -> {
                    // geohash
                    geohash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geohash", "geohash", reader)

                }
                1 -> {
                    // full_name
                    fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName", "full_name",
                            reader)

                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Neither field has a default, so if either is absent missingProperty is thrown; a
        // repeated key just overwrites the earlier value.
        return PlaceParent(
				geohash = geohash ?: throw Util.missingProperty("geohash", "geohash", reader),
				fullName = fullName ?: throw Util.missingProperty("fullName", "full_name", reader)
)
    }

    override fun toJson(writer: JsonWriter, value_: PlaceParent?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("geohash")
        stringAdapter.toJson(writer, value_.geohash)
        writer.name("full_name")
        stringAdapter.toJson(writer, value_.fullName)
        writer.endObject()
    }
}
