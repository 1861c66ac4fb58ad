/*
 * Converts GeoEntitiesResponse to and from a JSON object whose one required key, "entities", holds
 * a list. Moshi supplies the list adapter, and it handles each GeoEntityResponse. fromJson reads
 * the object's names once, keeps the last "entities" value and skips every other name. toJson
 * writes that single key back.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GeoEntitiesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeoEntitiesResponse>() {
    /**
     * selectName returns index 0 for "entities" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entities")

    private val listOfGeoEntityResponseAdapter:
            JsonAdapter<List<GeoEntityResponse>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java,
            GeoEntityResponse::class.java),
            emptySet(), "entities")

    /**
     * Capacity 41 is the exact length: 21 for the prefix, 19 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("GeoEntitiesResponse").append(')') }

    override fun fromJson(reader: JsonReader): GeoEntitiesResponse {
        var entities: List<GeoEntityResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "entities" key overwrites the earlier list, and an explicit JSON null
                // throws at once.
                0 -> entities =
                        listOfGeoEntityResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("entities",
                                "entities", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws here, so the result never holds a null list.
        return GeoEntitiesResponse(
            entities = entities ?: throw Util.missingProperty("entities",
                    "entities", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GeoEntitiesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe()" +
                    " to write nullable values.")
        }
        writer.beginObject()
        writer.name("entities")
        listOfGeoEntityResponseAdapter.toJson(writer, value.entities)
        writer.endObject()
    }
}
