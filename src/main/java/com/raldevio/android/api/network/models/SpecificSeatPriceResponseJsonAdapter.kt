/*
 * Converts SpecificSeatPriceResponse to and from a JSON object with the required keys category and
 * base, using a PassengerCategory adapter and a primitive long adapter from Moshi. fromJson skips
 * unknown keys, and toJson writes both keys.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SpecificSeatPriceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpecificSeatPriceResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("category",
            "base")

    private val passengerCategoryAdapter: JsonAdapter<PassengerCategory> =
            moshi.adapter<PassengerCategory>(PassengerCategory::class.java, emptySet(), "category")

    /**
     * base is non-null, so the primitive long adapter is requested rather than a boxed nullable
     * one.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
            emptySet(), "base")

    override fun toString(): String {
        return "GeneratedJsonAdapter(SpecificSeatPriceResponse)"
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): SpecificSeatPriceResponse {
        reader.beginObject()
        // Locals start null so that a missing key can be told apart from a value; a repeated key
        // overwrites the earlier one.
        var category: PassengerCategory? = null
        var base: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either key throws unexpectedNull naming that key.
                0 -> category =
                    passengerCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                    "category", reader)
                1 -> base =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("base", "base", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws missingProperty; category is checked first, so an object with
        // neither key reports category.
        return SpecificSeatPriceResponse(
            category = category ?:
            throw Util.missingProperty("category", "category", reader),
            base = base ?:
            throw Util.missingProperty("base", "base", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpecificSeatPriceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        passengerCategoryAdapter.toJson(writer, value_.category)
        writer.name("base")
        longAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
