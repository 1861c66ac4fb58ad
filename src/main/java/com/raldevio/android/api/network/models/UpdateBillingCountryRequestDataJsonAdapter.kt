/*
 * Converts UpdateBillingCountryRequestData to and from a JSON object whose only known key,
 * billing_address, holds a BillingCountryData. The nested value is handled by an adapter taken
 * from Moshi when this adapter is built. fromJson reads keys until the object ends and rejects a
 * null or absent value. toJson writes that one key back.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateBillingCountryRequestDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<UpdateBillingCountryRequestData>() {
    /**
     * selectName returns 0 for billing_address and -1 for any other key, which the loop in
     * fromJson then skips.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("billing_address")

    private val billingCountryDataAdapter: JsonAdapter<BillingCountryData> = moshi.adapter(BillingCountryData::class.java, emptySet(), "countryCode")

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("UpdateBillingCountryRequestData").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateBillingCountryRequestData {
        var countryCode: BillingCountryData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, which is separate from a missing key,
                // caught after the loop.
                0 -> countryCode = billingCountryDataAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("countryCode", "billing_address", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // countryCode is still null only if billing_address never appeared, so {} ends in the
        // missing-property error.
        return UpdateBillingCountryRequestData(
                countryCode = countryCode ?: throw Util.missingProperty("countryCode", "billing_address",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateBillingCountryRequestData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("billing_address")
        billingCountryDataAdapter.toJson(writer, value.countryCode)
        writer.endObject()
    }
}
