/*
 * Converts PriceGroupOptionResponse to and from a JSON object with keys id, fare_ids, class_ids
 * and passengers, handing each value to an adapter obtained from Moshi at construction. fromJson
 * stores recognised values in locals and skips unknown keys. It builds the result only after the
 * closing brace, once all four keys are known to be present. toJson writes the same keys in a
 * fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PriceGroupOptionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PriceGroupOptionResponse>() {

    /**
     * The order here fixes the indices selectName returns, 0 for id up to 3 for passengers, which
     * must match the branches in fromJson; reordering one without the other would put values into
     * the wrong fields.
     */
    private val options: Options = Options.of("id", "fare_ids", "class_ids", "passengers")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by fare_ids and class_ids, since both are lists of strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "fareIds")

    private val listOfSearchPricePassengersResponseAdapter: JsonAdapter<List<SearchPricePassengersResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, SearchPricePassengersResponse::class.java), emptySet(), "passengers")

    override fun toJson(writer: JsonWriter, value: PriceGroupOptionResponse?) {
        // A null value is rejected rather than written as JSON null; callers with nullable values
        // need the nullSafe wrapper.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("fare_ids")
        listOfStringAdapter.toJson(writer, value.fareIds)
        writer.name("class_ids")
        listOfStringAdapter.toJson(writer, value.classIds)
        writer.name("passengers")
        listOfSearchPricePassengersResponseAdapter.toJson(writer, value.passengers)
        writer.endObject()
    }

    /**
     * 46 is the exact length of the result: 21 characters for the prefix, 24 for the type name and
     * 1 for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PriceGroupOptionResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PriceGroupOptionResponse {
        reader.beginObject()
        var id: String? = null
        var fareIds: List<String>? = null
        var classIds: List<String>? = null
        var passengers: List<SearchPricePassengersResponse>? = null
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value. An explicit JSON null for any
            // known key throws at once instead of waiting for the missing-property check.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    fareIds = listOfStringAdapter.fromJson(reader)
                    if (fareIds == null) {
                        throw Util.unexpectedNull("fareIds", "fare_ids", reader)
                    }
                }
                2 -> {
                    classIds = listOfStringAdapter.fromJson(reader)
                    if (classIds == null) {
                        throw Util.unexpectedNull("classIds", "class_ids", reader)
                    }
                }
                3 -> {
                    passengers = listOfSearchPricePassengersResponseAdapter.fromJson(reader)
                    if (passengers == null) {
                        throw Util.unexpectedNull("passengers", "passengers", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in declaration order, so when several keys are absent the error names the
        // first one, id before fare_ids and so on.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        } else if (fareIds == null) {
            throw Util.missingProperty("fareIds", "fare_ids", reader)
        } else if (classIds == null) {
            throw Util.missingProperty("classIds", "class_ids", reader)
        } else if (passengers == null) {
            throw Util.missingProperty("passengers", "passengers", reader)
        } else {
            return PriceGroupOptionResponse(
                id = id,
                fareIds = fareIds,
                classIds = classIds,
                passengers = passengers,
            )
        }
    }
}
