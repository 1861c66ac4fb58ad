/*
 * Reads and writes PlaceSuggestionResponse as a JSON object with two keys through Moshi. The list
 * and the map are handled by adapters that Moshi builds for the parameterized types, so each
 * suggestion and each parent goes through the adapter Moshi resolves for its element type.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PlaceSuggestionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceSuggestionResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("suggestions", "parents")
    /**
     * Types.newParameterizedType keeps the element type, so Moshi can resolve the PlaceSuggestion
     * adapter for each list item.
     */
    private val listOfPlaceSuggestionAdapter: JsonAdapter<List<PlaceSuggestion>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PlaceSuggestion::class.java),
            emptySet(),
            "suggestions"
        )
    /**
     * Map keys are read as JSON object names, and each value is decoded as PlaceParent.
     */
    private val mapOfStringPlaceParentAdapter: JsonAdapter<Map<String, PlaceParent>> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, PlaceParent::class.java),
            emptySet(),
            "parents"
        )

    override fun toJson(writer: JsonWriter, value_: PlaceSuggestionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestions")
        listOfPlaceSuggestionAdapter.toJson(writer, value_.suggestions)
        writer.name("parents")
        mapOfStringPlaceParentAdapter.toJson(writer, value_.parents)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlaceSuggestionResponse)"

    /**
     * Keys may come in any order, and unknown keys are skipped. An explicit null for either key
     * throws unexpectedNull at once, while an absent key throws missingProperty after the object
     * ends, so both keys must be present and non-null.
     */
    override fun fromJson(reader: JsonReader): PlaceSuggestionResponse {
        var suggestions: List<PlaceSuggestion>? = null
        var parents: Map<String, PlaceParent>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> suggestions = listOfPlaceSuggestionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("suggestions", "suggestions", reader)
                1 -> parents = mapOfStringPlaceParentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parents", "parents", reader)
                -1 -> {
                    // selectName does not consume an unknown name, so the name and its value are
                    // both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlaceSuggestionResponse(
            suggestions ?: throw Util.missingProperty("suggestions", "suggestions", reader),
            parents ?: throw Util.missingProperty("parents", "parents", reader)
        )
    }
}
