/*
 * Converts CityMappingResponse to and from a JSON object with the single key x_city_id, using a
 * String adapter from Moshi. fromJson skips any other keys and requires x_city_id to be present
 * and non-null. toJson writes the value back under the same key and rejects a null value instead
 * of writing JSON null.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CityMappingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CityMappingResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("x_city_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "cityId")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("CityMappingResponse").append(')') }

    override fun fromJson(reader: JsonReader): CityMappingResponse {
        var cityId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws unexpectedNull; if the key repeats, each read overwrites
                    // the last, so the final value wins.
                    cityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityId",
                            "x_city_id", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With no defaulted parameters there is no mask or reflective constructor; a missing key
        // throws missingProperty here.
        return CityMappingResponse(
            cityId = cityId ?: throw Util.missingProperty("cityId", "x_city_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CityMappingResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("x_city_id")
        stringAdapter.toJson(writer, value.cityId)
        writer.endObject()
    }
}
