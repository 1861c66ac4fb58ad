/*
 * Reads and writes LoyaltyBenefits as a JSON object with one cashback_rate number, using Moshi's
 * double adapter. fromJson skips every other key and throws if the rate is null or absent; toJson
 * writes only that key.
 */
package com.raldevio.android.domain.models

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoyaltyBenefitsJsonAdapter(moshi: Moshi) : JsonAdapter<LoyaltyBenefits>() {

    /**
     * selectName returns 0 only for "cashback_rate"; every other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cashback_rate")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "cashbackRate")

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("LoyaltyBenefits").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): LoyaltyBenefits {
        reader.beginObject()
        var cashbackRate: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for cashback_rate throws here instead of leaving the
                    // local unset.
                    cashbackRate = doubleAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("cashbackRate",
                            "cashback_rate", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Drops an unknown key and its full value so reading resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"rate": 0.05} the rate key is skipped, cashbackRate stays null, and missingProperty
        // is thrown.
        return LoyaltyBenefits(
                cashbackRate = cashbackRate ?: throw JsonErrors.missingProperty("cashbackRate", "cashback_rate",
                    reader)
        )
    }

    /**
     * Null input throws; wrap with nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: LoyaltyBenefits?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cashback_rate")
        doubleAdapter.toJson(writer, value_.cashbackRate)
        writer.endObject()
    }
}
