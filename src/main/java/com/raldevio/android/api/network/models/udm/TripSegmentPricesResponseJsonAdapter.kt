/*
 * Reads and writes TripSegmentPricesResponse as a JSON object with the keys segment_ids, prices
 * and source_name, handing each value to an adapter taken from Moshi at construction. fromJson
 * collects the three values and records in a bitmask whether source_name appeared. It then calls
 * either the plain constructor or a defaults constructor found by reflection, which is cached for
 * later reads. toJson writes all three keys in a fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TripSegmentPricesResponseJsonAdapter (
    moshi: Moshi,
) : JsonAdapter<TripSegmentPricesResponse>() {

    /**
     * The indexes of these names match the when branches in fromJson (0 segment_ids, 1 prices, 2
     * source_name), so reordering them would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("segment_ids", "prices",
        "source_name")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "segmentIds")

    private val pricesResponseAdapter: JsonAdapter<PricesResponse> =
        moshi.adapter(PricesResponse::class.java, emptySet(), "prices")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "sourceName")

    @Volatile
    private var constructorRef: Constructor<TripSegmentPricesResponse>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("TripSegmentPricesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): TripSegmentPricesResponse {
        var segmentIds: List<String>? = null
        var prices: PricesResponse? = null
        var sourceName: String? = null
        // Starts at -1 with all bits set, and reading source_name clears bit 2; a bit still set
        // marks a parameter that should take its Kotlin default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here, while an absent key fails later, at
                    // construction, as a missing property.
                    segmentIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentIds", "segment_ids", reader)
                }
                1 -> {
                    prices = pricesResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prices", "prices", reader)
                }
                2 -> {
                    sourceName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // True only when source_name was present, even as null, so every argument is known and the
        // direct call needs no defaults.
        if (mask0 == 0xfffffffb.toInt()) {
            return TripSegmentPricesResponse(
                segmentIds = segmentIds ?: throw Util.missingProperty("segmentIds", "segment_ids",
                        reader),
                prices = prices ?: throw Util.missingProperty("prices", "prices", reader),
                sourceName = sourceName
            )
        } else {
            // The Kotlin defaults constructor takes the mask and a marker after the real
            // parameters, and it fills in the declared default for sourceName because that bit is
            // still set.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TripSegmentPricesResponse> =
                this.constructorRef ?:
                TripSegmentPricesResponse::class.java.getDeclaredConstructor(List::class.java,
                    PricesResponse::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                segmentIds ?: throw Util.missingProperty("segmentIds", "segment_ids", reader),
                prices ?: throw Util.missingProperty("prices", "prices", reader),
                sourceName,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null, so nullable use needs a wrapped adapter.
     */
    override fun toJson(writer: JsonWriter, value: TripSegmentPricesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segment_ids")
        listOfStringAdapter.toJson(writer, value.segmentIds)
        writer.name("prices")
        pricesResponseAdapter.toJson(writer, value.prices)
        writer.name("source_name")
        nullableStringAdapter.toJson(writer, value.sourceName)
        writer.endObject()
    }
}
