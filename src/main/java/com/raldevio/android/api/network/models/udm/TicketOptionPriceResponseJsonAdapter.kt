/*
 * Converts TicketOptionPriceResponse to and from JSON. fromJson walks the object's keys once,
 * matching each against options to pick a field and skipping unknown keys, then builds the
 * instance. toJson writes all three keys in a fixed order. The three delegate adapters are
 * resolved from the given Moshi once, at construction, and both directions share them. A bit mask
 * records whether supplier_commission was present, so its Kotlin default can be applied when it is
 * absent.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class TicketOptionPriceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TicketOptionPriceResponse>() {
    /**
     * selectName returns the position in this list, so indexes 0, 1 and 2 must stay aligned with
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "breakdown",
            "supplier_commission")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "total")

    private val ticketOptionPricesBreakdownResponseAdapter:
            JsonAdapter<TicketOptionPricesBreakdownResponse> =
        moshi.adapter(TicketOptionPricesBreakdownResponse::class.java, emptySet(), "breakdown")

    private val nullableSimplePriceResponseAdapter: JsonAdapter<SimplePriceResponse?> =
        moshi.adapter(SimplePriceResponse::class.java, emptySet(), "supplierCommission")

    @Volatile
    private var constructorRef: Constructor<TicketOptionPriceResponse>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("TicketOptionPriceResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): TicketOptionPriceResponse {
        var total: Double? = null
        var breakdown: TicketOptionPricesBreakdownResponse? = null
        var supplierCommission: SimplePriceResponse? = null
        // Each set bit means "use the default for this parameter". The value -1 starts with every
        // bit set, and only bit 2 (value 4), for supplierCommission, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for total throws unexpectedNull here. A key that never
                    // appears throws missingProperty after the loop instead. A repeated key
                    // overwrites the earlier value.
                    total = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                            "total", reader)
                }
                1 -> breakdown = ticketOptionPricesBreakdownResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("breakdown", "breakdown", reader)
                2 -> {
                    supplierCommission = nullableSimplePriceResponseAdapter.fromJson(reader)
                    // Mask out the field as explicit `null`s are used!
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()
        // Example: if supplier_commission is present, even as null, mask0 becomes -5, which equals
        // 0xFFFFFFFB, so the direct constructor runs. If the key is absent, mask0 stays -1 and the
        // reflective path is taken.
        return if (mask0 == 0xFFFFFFFB.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            TicketOptionPriceResponse(
                total = total ?: throw Util.missingProperty("total", "total", reader),
                breakdown = breakdown ?: throw Util.missingProperty("breakdown", "breakdown",
                        reader),
                supplierCommission = supplierCommission
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    TicketOptionPriceResponse::class.java.getDeclaredConstructor(
                    Double::class.java,
                    TicketOptionPricesBreakdownResponse::class.java,
                    SimplePriceResponse::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Passes mask0 (-1 on this path), so the constructor fills supplierCommission from its
            // default, null. The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
            localConstructor.newInstance(
                total ?: throw Util.missingProperty("total", "total", reader),
                breakdown ?: throw Util.missingProperty("breakdown", "breakdown", reader),
                supplierCommission,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TicketOptionPriceResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("total")
        doubleAdapter.toJson(writer, value.total)
        writer.name("breakdown")
        ticketOptionPricesBreakdownResponseAdapter.toJson(writer, value.breakdown)
        writer.name("supplier_commission")
        // supplier_commission is written even when its value is null; whether the key then appears
        // in the output depends on the writer's serializeNulls setting.
        nullableSimplePriceResponseAdapter.toJson(writer, value.supplierCommission)
        writer.endObject()
    }
}
