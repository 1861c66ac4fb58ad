/*
 * Maps UpdateCartRequestData to and from a JSON object whose only required key is
 * "supported_payment_providers". The contents of the set are handled by the Moshi adapter for
 * Set<PaymentProvider>. toJson rejects a null value, so nullable use needs nullSafe(). fromJson
 * skips unknown keys and fails on a missing or null field.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.PaymentProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateCartRequestDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateCartRequestData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("supported_payment_providers")

    /**
     * Resolved once per adapter instance. How each PaymentProvider is converted is left to
     * whatever adapter Moshi returns for that type.
     */
    private val setOfPaymentProviderAdapter: JsonAdapter<Set<PaymentProvider>> =
        moshi.adapter(Types.newParameterizedType(Set::class.java, PaymentProvider::class.java),
            emptySet(), "supportedPaymentProviders")

    /**
     * Capacity 43 is 21 for the prefix, 21 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(43) { append("GeneratedJsonAdapter(").append("UpdateCartRequestData").append(')') }

    override fun toJson(writer: JsonWriter, value: UpdateCartRequestData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("supported_payment_providers")
        setOfPaymentProviderAdapter.toJson(writer, value.supportedPaymentProviders)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): UpdateCartRequestData {
        var localSupportedPaymentProviders: Set<PaymentProvider>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Repeated entries in the JSON array collapse in a Set, and a repeated key
                    // replaces the earlier set.
                    localSupportedPaymentProviders = setOfPaymentProviderAdapter.fromJson(reader)
                    if (localSupportedPaymentProviders == null) {
                        throw Util.unexpectedNull("supportedPaymentProviders",
                                "supported_payment_providers", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be skipped before its value so that the reader ends up
                    // positioned on the next key.
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        return UpdateCartRequestData(
            supportedPaymentProviders = localSupportedPaymentProviders ?: throw Util.missingProperty(
                    "supportedPaymentProviders", "supported_payment_providers", reader
            ),
        )
    }
}
