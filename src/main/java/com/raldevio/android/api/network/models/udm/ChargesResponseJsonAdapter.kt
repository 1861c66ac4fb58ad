/*
 * Converts ChargesResponse to and from a JSON object with eight keys, passing each value to an
 * adapter fetched from the Moshi instance at construction. toJson writes every key in a fixed
 * order. fromJson reads keys in any order, skips unknown ones and gathers the values into locals.
 * Seven values are required, while tax_breakdown may be null or absent, and mask0 records whether
 * that key was seen. If it was seen, the primary constructor is called; if not, a constructor
 * looked up by reflection applies the default, and that constructor is cached in constructorRef.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChargesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChargesResponse>() {
    /**
     * selectName returns the index in this list, 0 for currency through 7 for tax_breakdown, or -1
     * for any other key; the when branches in fromJson depend on these positions, so reordering
     * the list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currency",
            "total",
            "subtotal",
            "fees",
            "taxes",
            "items",
            "billed_totals",
            "tax_breakdown")

    /**
     * The third argument only labels the property in the error Moshi raises when it finds no
     * adapter; doubleAdapter is shared by total, subtotal and taxes even though its label is
     * total.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "currency")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
            emptySet(), "total")

    private val chargesFeesResponseAdapter: JsonAdapter<ChargesFeesResponse> =
            moshi.adapter<ChargesFeesResponse>(ChargesFeesResponse::class.java, emptySet(), "fees")

    private val listOfChargesItemResponseAdapter: JsonAdapter<List<ChargesItemResponse>> =
            moshi.adapter<List<ChargesItemResponse>>(Types.newParameterizedType(
                    List::class.java, ChargesItemResponse::class.java), emptySet(), "items")

    private val listOfSimplePriceResponseAdapter: JsonAdapter<List<SimplePriceResponse>> =
            moshi.adapter<List<SimplePriceResponse>>(Types.newParameterizedType(List::class.java,
            SimplePriceResponse::class.java), emptySet(), "billedTotals")

    private val nullableTaxBreakdownResponseAdapter: JsonAdapter<TaxBreakdownResponse?> =
            moshi.adapter<TaxBreakdownResponse?>(TaxBreakdownResponse::class.java, emptySet(),
            "taxBreakdown")

    @Volatile
    private var constructorRef: Constructor<ChargesResponse>? = null

    /**
     * Throws on a null value instead of writing JSON null; taxBreakdown goes through the nullable
     * adapter because that property may hold null.
     */
    override fun toJson(writer: JsonWriter, value: ChargesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("total")
        doubleAdapter.toJson(writer, value.total)
        writer.name("subtotal")
        doubleAdapter.toJson(writer, value.subTotal)
        writer.name("fees")
        chargesFeesResponseAdapter.toJson(writer, value.fees)
        writer.name("taxes")
        doubleAdapter.toJson(writer, value.taxes)
        writer.name("items")
        listOfChargesItemResponseAdapter.toJson(writer, value.items)
        writer.name("billed_totals")
        listOfSimplePriceResponseAdapter.toJson(writer, value.billedTotals)
        writer.name("tax_breakdown")
        nullableTaxBreakdownResponseAdapter.toJson(writer, value.taxBreakdown)
        writer.endObject()
    }

    /**
     * A required key given as JSON null throws unexpectedNull as soon as it is read, while a
     * missing key is caught only after endObject by missingProperty; a repeated key overwrites the
     * earlier value. For tax_breakdown given as null, result7 stays null but mask0 still becomes
     * -129, so null is passed explicitly instead of the default.
     */
    override fun fromJson(reader: JsonReader?): ChargesResponse {
        // -1 has every bit set, so all defaultable parameters take their defaults; only bit 7
        // (value 128), for taxBreakdown, is ever cleared, giving -1 - 128 = -129.
        var mask0 = -1
        var result0: String? = null
        var result1: Double? = null
        var result2: Double? = null
        var result3: ChargesFeesResponse? = null
        var result4: Double? = null
        var result5: List<ChargesItemResponse>? = null
        var result6: List<SimplePriceResponse>? = null
        var result7: TaxBreakdownResponse? = null
        reader!!.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result0 = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currency", "currency", reader)
                1 -> result1 = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("total", "total", reader)
                2 -> result2 = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subTotal", "subtotal", reader)
                3 -> result3 = chargesFeesResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fees", "fees", reader)
                4 -> result4 = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("taxes", "taxes", reader)
                5 -> result5 = listOfChargesItemResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("items", "items", reader)
                6 -> result6 = listOfSimplePriceResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("billedTotals", "billed_totals", reader)
                7 -> {
                    result7 = nullableTaxBreakdownResponseAdapter.fromJson(reader)
                    // Clear bit 7: taxBreakdown was read, so its default value is not used.
                    mask0 = -129
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -129 means tax_breakdown was seen, so all eight values are known and the primary
        // constructor can be called directly, with result7 possibly null.
        if (mask0 == -129) {
            return ChargesResponse(
                    result0 ?: throw Util.missingProperty("currency", "currency", reader),
                    result1 ?: throw Util.missingProperty("total", "total", reader),
                    result2 ?: throw Util.missingProperty("subTotal", "subtotal", reader),
                    result3 ?: throw Util.missingProperty("fees", "fees", reader),
                    result4 ?: throw Util.missingProperty("taxes", "taxes", reader),
                    result5 ?: throw Util.missingProperty("items", "items", reader),
                    result6 ?: throw Util.missingProperty("billedTotals", "billed_totals", reader),
                    result7)
        }
        // taxBreakdown was absent: use the synthetic constructor so its default value applies.
        val localConstructor: Constructor<ChargesResponse> = this.constructorRef
                ?: ChargesResponse::class.java.getDeclaredConstructor(String::class.java,
                        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                        ChargesFeesResponse::class.java, Double::class.javaPrimitiveType,
                        List::class.java, List::class.java, TaxBreakdownResponse::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The looked-up constructor takes the three doubles as primitives, then the mask and a
        // null marker; with mask0 still -1, bit 7 is set, so taxBreakdown gets its default and the
        // null passed for result7 is not used.
        return localConstructor.newInstance(
                result0 ?: throw Util.missingProperty("currency", "currency", reader),
                result1 ?: throw Util.missingProperty("total", "total", reader),
                result2 ?: throw Util.missingProperty("subTotal", "subtotal", reader),
                result3 ?: throw Util.missingProperty("fees", "fees", reader),
                result4 ?: throw Util.missingProperty("taxes", "taxes", reader),
                result5 ?: throw Util.missingProperty("items", "items", reader),
                result6 ?: throw Util.missingProperty("billedTotals", "billed_totals", reader),
                result7,
                mask0,
                null)
    }

    /**
     * The capacity of 37 is the label's exact length: 21 characters for the prefix up to its
     * parenthesis, 15 for ChargesResponse and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        val sb = StringBuilder(37)
        sb.append("GeneratedJsonAdapter(").append("ChargesResponse").append(')')
        return sb.toString()
    }
}
