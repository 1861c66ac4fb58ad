/*
 * Reads and writes TicketOptionPricesBreakdownResponse JSON. fromJson scans keys in any order,
 * storing each matched double and skipping unknown keys. It constructs the instance only after the
 * whole object has been consumed. toJson writes the four keys in a fixed order, whatever order the
 * input had. One double adapter serves all four fields. Every field is required, so this adapter
 * needs no default mask or reflective constructor.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TicketOptionPricesBreakdownResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TicketOptionPricesBreakdownResponse>() {
    /**
     * Index order must match the when branches: 0 base, 1 taxes, 2 supplier_fees, 3 raldevio_fees.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base", "taxes",
            "supplier_fees", "raldevio_fees")

    /**
     * All four fields share this adapter; the name argument only describes the field to Moshi if
     * the lookup fails.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "base")

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("TicketOptionPricesBreakdownResponse") .append(')')
    }

    /**
     * Example: {"base":10,"taxes":2,"extra":1} skips extra and leaves supplierFees and
     * raldevioFees null, so missingProperty is thrown for supplierFees after endObject.
     */
    override fun fromJson(reader: JsonReader): TicketOptionPricesBreakdownResponse {
        var base: Double? = null
        var taxes: Double? = null
        var supplierFees: Double? = null
        var raldevioFees: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A literal null value throws unexpectedNull at once, before the rest of the
                // object is read.
                0 -> base = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("base", "base",
                        reader)
                1 -> taxes = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taxes",
                        "taxes", reader)
                2 -> supplierFees = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("supplierFees", "supplier_fees", reader)
                3 -> raldevioFees = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("raldevioFees", "raldevio_fees", reader)
            }
        }
        reader.endObject()
        // Missing keys are checked in parameter order, so the first absent one (base before taxes,
        // and so on) is the one named in the error.
        return TicketOptionPricesBreakdownResponse(
            base = base ?: throw Util.missingProperty("base", "base", reader),
            taxes = taxes ?: throw Util.missingProperty("taxes", "taxes", reader),
            supplierFees = supplierFees ?: throw Util.missingProperty("supplierFees",
                    "supplier_fees", reader),
            raldevioFees = raldevioFees ?: throw Util.missingProperty("raldevioFees", "raldevio_fees",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TicketOptionPricesBreakdownResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("base")
        doubleAdapter.toJson(writer, value.base)
        writer.name("taxes")
        doubleAdapter.toJson(writer, value.taxes)
        writer.name("supplier_fees")
        doubleAdapter.toJson(writer, value.supplierFees)
        writer.name("raldevio_fees")
        doubleAdapter.toJson(writer, value.raldevioFees)
        writer.endObject()
    }
}
