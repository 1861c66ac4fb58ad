/*
 * Converts AddTripToCartRequestData to and from a JSON object with the keys trip_id and
 * passengers, using a String adapter and a list adapter taken once from the Moshi instance passed
 * in. fromJson reads the keys in any order into nullable locals, skips unknown keys and builds the
 * object only after the closing brace, so a missing or null key stops decoding with an exception.
 * toJson always writes both keys in the same fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AddTripToCartRequestDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<AddTripToCartRequestData>() {
    /**
     * Capacity 46 is the exact length of the result: 21 characters for the prefix, 24 for the
     * class name and one for the closing parenthesis.
     */
    public override fun toString(): String = buildString(
            capacity = 46) { append("GeneratedJsonAdapter(")
            .append("AddTripToCartRequestData").append(')')
    }

    /**
     * The position of each name here is the index selectName returns, so 0 means trip_id and 1
     * means passengers in fromJson; reordering this list would swap the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("trip_id", "passengers")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "tripId")

    private val listOfAddTripPassengerRequestDataAdapter:
            JsonAdapter<List<AddTripPassengerRequestData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            AddTripPassengerRequestData::class.java), emptySet(), "passengers")

    @Suppress("DEPRECATION")
    public override fun fromJson(reader: JsonReader): AddTripToCartRequestData {
        var tripId: String? = null
        var passengers: List<AddTripPassengerRequestData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required key fails at once, and if trip_id appears twice
                    // the later value overwrites the earlier one.
                    tripId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tripId",
                            "trip_id", reader)
                }
                1 -> {
                    passengers =
                            listOfAddTripPassengerRequestDataAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("passengers", "passengers", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both presence checks run only after endObject, so an object without one of the keys is
        // read to its end before this throws.
        return AddTripToCartRequestData(
            tripId = tripId ?: throw Util.missingProperty("tripId", "trip_id", reader),
            passengers = passengers ?: throw Util.missingProperty("passengers", "passengers",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AddTripToCartRequestData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trip_id")
        stringAdapter.toJson(writer, value_.tripId)
        writer.name("passengers")
        listOfAddTripPassengerRequestDataAdapter.toJson(writer, value_.passengers)
        writer.endObject()
    }
}
