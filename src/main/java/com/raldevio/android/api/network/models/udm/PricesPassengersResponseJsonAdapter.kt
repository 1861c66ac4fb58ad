/*
 * Converts PricesPassengersResponse to and from a JSON object with the keys category, total and
 * breakdown. Each value is handled by an adapter taken from Moshi at construction. Reading
 * collects the values into locals and uses a bit mask to record whether breakdown appeared. The
 * object is then built with the plain constructor, or with a reflective defaults constructor that
 * is cached after its first lookup. Writing emits all three keys in a fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PricesPassengersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PricesPassengersResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("category", "total","breakdown")

    private val passengerCategoryAdapter: JsonAdapter<PassengerCategory> =
        moshi.adapter(PassengerCategory::class.java, emptySet(), "category")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "total")
    private val nullablePricesBreakdownResponseAdapter: JsonAdapter<PricesBreakdownResponse?> =
        moshi.adapter(PricesBreakdownResponse::class.java, emptySet(), "breakdown")

    @Volatile
    private var constructorRef: Constructor<PricesPassengersResponse>? = null

    /**
     * Capacity 46 is the exact result length: 21 for the prefix, 24 for the type name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("PricesPassengersResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PricesPassengersResponse? {
        var passengerCategory: PassengerCategory? = null
        var total: Double? = null
        var pricesBreakdownResponse: PricesBreakdownResponse? = null
        // All bits start set, and bit 2 (value 4) stands for breakdown. Reading that key clears
        // the bit; a bit still set tells the defaults constructor to apply the declared default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming the unknown name, so both the name
                    // and its value must be skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null here fails at once with unexpectedNull, while an absent
                // key fails only at construction with missingProperty.
                0 -> passengerCategory = passengerCategoryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "category",
                        "category",
                        reader
                    )
                1 -> {
                    total = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("total", "total", reader)
                }
                2 -> {
                    // A JSON null is accepted and still clears the bit, so breakdown counts as
                    // present and is passed on as null.
                    pricesBreakdownResponse = nullablePricesBreakdownResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFB.toInt()
                }
                else -> Unit
            }
        }
        reader.endObject()

        // With "breakdown" present every argument is known; otherwise the defaults constructor fills it in.
        if (mask0 == 0xFFFFFFFB.toInt()) {
            return PricesPassengersResponse(
                category = passengerCategory
                    ?: throw Util.missingProperty("category", "category", reader),
                total = total ?: throw Util.missingProperty("total", "total", reader),
                breakdown = pricesBreakdownResponse,
            )
        }

        // For example, a body without breakdown leaves mask0 at -1, so bit 2 is set and this
        // synthetic constructor takes the Int mask plus a marker argument.
        val localConstructor: Constructor<PricesPassengersResponse> =
            this.constructorRef
                ?: PricesPassengersResponse::class.java.getDeclaredConstructor(
                    PassengerCategory::class.java,
                    Double::class.javaPrimitiveType,
                    PricesBreakdownResponse::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            passengerCategory
                ?: throw Util.missingProperty("category", "category", reader),
            total
                ?: throw Util.missingProperty("total", "total", reader),
            pricesBreakdownResponse,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PricesPassengersResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("category")
        passengerCategoryAdapter.toJson(writer, value.category)
        writer.name("total")
        doubleAdapter.toJson(writer, value.total)
        writer.name("breakdown")
        nullablePricesBreakdownResponseAdapter.toJson(writer, value.breakdown)
        writer.endObject()
    }
}
