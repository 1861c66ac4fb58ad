/*
 * Converts PricesResponse to and from a JSON object with the keys currency, total and breakdown.
 * Each value is delegated to an adapter obtained from Moshi. fromJson tracks with a bit mask
 * whether breakdown was read, then picks between the direct constructor and a cached reflective
 * defaults constructor. toJson writes the three keys in the same order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PricesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PricesResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("currency", "total","breakdown")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "currency")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "total")
    private val nullablePricesBreakdownResponseAdapter: JsonAdapter<PricesBreakdownResponse?> =
        moshi.adapter(PricesBreakdownResponse::class.java, emptySet(), "breakdown")

    @Volatile
    private var constructorRef: Constructor<PricesResponse>? = null

    /**
     * 36 is the exact length: 21 for the prefix, 14 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("PricesResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PricesResponse? {
        var currency: String? = null
        var total: Double? = null
        var pricesBreakdownResponse: PricesBreakdownResponse? = null
        // Starts with every bit set; clearing bit 2 (value 4) marks breakdown as supplied, so the
        // defaults constructor does not replace it.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unmatched name is still pending after selectName, so it is skipped first
                    // and then its value.
                    reader.skipName()
                    reader.skipValue()
                }
                // A null currency or total in the JSON throws unexpectedNull here; a missing key
                // throws missingProperty only when the object is built.
                0 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
                1 -> {
                    total = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                }
                2 -> {
                    // An explicit null still clears the bit, taking the direct constructor path
                    // with a null breakdown.
                    pricesBreakdownResponse = nullablePricesBreakdownResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFB.toInt()
                }
                else -> Unit
            }
        }
        reader.endObject()

        // With "breakdown" present every argument is known; otherwise the defaults constructor fills it in.
        if (mask0 == 0xFFFFFFFB.toInt()) {
            return PricesResponse(
                currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
                total = total ?: throw Util.missingProperty("total", "total", reader),
                breakdown = pricesBreakdownResponse,
            )
        }

        // Looked up once and stored in the @Volatile field. For example, a body without breakdown
        // keeps mask0 at -1, so this constructor sets breakdown to its declared default of null.
        val localConstructor: Constructor<PricesResponse> =
            this.constructorRef ?: PricesResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Double::class.javaPrimitiveType,
                PricesBreakdownResponse::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, whose only role is to make the synthetic
        // signature distinct.
        return localConstructor.newInstance(
            currency ?: throw Util.missingProperty("currency", "currency", reader),
            total ?: throw Util.missingProperty("total", "total", reader),
            pricesBreakdownResponse,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PricesResponse?) {
        // Null is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("total")
        doubleAdapter.toJson(writer, value.total)
        writer.name("breakdown")
        nullablePricesBreakdownResponseAdapter.toJson(writer, value.breakdown)
        writer.endObject()
    }
}
