/*
 * Reads and writes FixedPricesResponse as a JSON object with four numeric keys, two of them
 * snake_case while the Kotlin properties are camelCase. A single Double adapter taken from Moshi
 * serves all four properties. fromJson gathers the values in any order into nullable locals and
 * ignores unknown keys. It constructs the response only after the object closes with every key
 * seen.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FixedPricesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FixedPricesResponse>() {
    /**
     * Positions 0 to 3 map to base, taxes, supplier_fees and raldevio_fees in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base", "taxes", "supplier_fees", "raldevio_fees")

    /**
     * One adapter is shared because every property is a Double. The trailing "base" argument does
     * not limit which fields use it.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "base")

    override fun toJson(writer: JsonWriter, value_: FixedPricesResponse?) {
        // Writing a null response throws instead of emitting JSON null. Wrap the adapter with
        // nullSafe() when null is possible.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        this.doubleAdapter.toJson(writer, value_.base)
        writer.name("taxes")
        this.doubleAdapter.toJson(writer, value_.taxes)
        writer.name("supplier_fees")
        this.doubleAdapter.toJson(writer, value_.supplierFees)
        writer.name("raldevio_fees")
        this.doubleAdapter.toJson(writer, value_.raldevioFees)
        writer.endObject()
    }


    override fun fromJson(reader: JsonReader): FixedPricesResponse {
        var base: Double? = null
        var taxes: Double? = null
        var supplierFees: Double? = null
        var raldevioFees: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1. Duplicate known keys overwrite, so {"base":1,"base":2} yields
            // a base of 2.0.
            when (reader.selectName(this.options)) {
                0 -> {
                    base = this.doubleAdapter.fromJson(reader)
                    if (base == null) {
                        throw Util.unexpectedNull("base", "base", reader)
                    }
                }
                1 -> {
                    taxes = this.doubleAdapter.fromJson(reader)
                    if (taxes == null) {
                        throw Util.unexpectedNull("taxes", "taxes", reader)
                    }
                }
                2 -> {
                    supplierFees = this.doubleAdapter.fromJson(reader)
                    if (supplierFees == null) {
                        // The first name passed is the Kotlin property and the second is the JSON
                        // key, so a null supplier_fees error reports both spellings.
                        throw Util.unexpectedNull("supplierFees", "supplier_fees", reader)
                    }
                }
                3 -> {
                    raldevioFees = this.doubleAdapter.fromJson(reader)
                    if (raldevioFees == null) {
                        throw Util.unexpectedNull("raldevioFees", "raldevio_fees", reader)
                    }
                }
                -1 -> {
                    // An unmatched name is left unconsumed by selectName, so the name and its
                    // whole value must both be skipped before the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in property order, so an object holding only taxes reports base as missing.
        if (base == null) {
            throw Util.missingProperty("base", "base", reader)
        } else if (taxes == null) {
            throw Util.missingProperty("taxes", "taxes", reader)
        } else if (supplierFees == null) {
            throw Util.missingProperty("supplierFees", "supplier_fees", reader)
        } else if (raldevioFees == null) {
            throw Util.missingProperty("raldevioFees", "raldevio_fees", reader)
        } else {
            return FixedPricesResponse(base, taxes, supplierFees, raldevioFees)
        }
    }

    override fun toString(): String {
        // 41 matches the output length: a 21-character prefix, a 19-character class name and the
        // closing parenthesis.
        return StringBuilder(41).apply {
            append("GeneratedJsonAdapter(")
            append("FixedPricesResponse")
            append(')')
        } .toString()
    }
}
