/*
 * Converts CreateCartRequestData to and from a JSON object with four snake_case keys, using
 * adapters fetched from Moshi for two enum sets and two strings. toJson writes all four keys in
 * declaration order. fromJson accepts them in any order and skips unknown keys. It builds the
 * object only after the closing brace, once the three required values are known.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.CartSupportedFeatures
import com.raldevio.android.api.network.models.enums.PaymentProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreateCartRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<CreateCartRequestData>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "supported_payment_providers",
            "supported_features",
            "user_currency",
            "billing_country")

    /**
     * Each element is converted by Moshi's adapter for the enum type, and because the result is a
     * Set, an array with repeated entries yields one element per distinct value.
     */
    private val setOfPaymentProviderAdapter: JsonAdapter<Set<PaymentProvider>> =
            moshi.adapter<Set<PaymentProvider>>(Types.newParameterizedType(Set::class.java,
            PaymentProvider::class.java), emptySet(), "supportedPaymentProviders")

    private val setOfCartSupportedFeaturesAdapter: JsonAdapter<Set<CartSupportedFeatures>> =
            moshi.adapter<Set<CartSupportedFeatures>>(Types.newParameterizedType(Set::class.java,
            CartSupportedFeatures::class.java), emptySet(), "supportedFeatures")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "userCurrency")

    /**
     * Typed as nullable because billingCountry is the one value allowed to be null, both when
     * writing and when reading.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "billingCountry")

    override fun toJson(writer: JsonWriter, value: CreateCartRequestData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("supported_payment_providers")
        setOfPaymentProviderAdapter.toJson(writer, value.supportedPaymentProviders)
        writer.name("supported_features")
        setOfCartSupportedFeaturesAdapter.toJson(writer, value.supportedFeatures)
        writer.name("user_currency")
        stringAdapter.toJson(writer, value.userCurrency)
        writer.name("billing_country")
        nullableStringAdapter.toJson(writer, value.billingCountry)
        writer.endObject()
    }

    /**
     * Defaults play no part here: each constructor argument comes straight from what was read, so
     * a missing or null billing_country gives null, while the other three keys must be present and
     * non-null.
     */
    override fun fromJson(reader: JsonReader?): CreateCartRequestData {
        var result0: Set<PaymentProvider>? = null
        var result1: Set<CartSupportedFeatures>? = null
        var result2: String? = null
        var result3: String? = null
        reader!!.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result0 = setOfPaymentProviderAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("supportedPaymentProviders",
                                "supported_payment_providers", reader)
                1 -> result1 = setOfCartSupportedFeaturesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("supportedFeatures",
                                "supported_features", reader)
                2 -> result2 = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userCurrency", "user_currency", reader)
                // Has no null check, so a JSON null and an absent key both leave result3 null.
                3 -> result3 = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty fires only for keys never seen, and the arguments are checked in order;
        // for example {"user_currency":"EUR"} fails on supported_payment_providers first.
        return CreateCartRequestData(
                result0 ?: throw Util.missingProperty("supportedPaymentProviders",
                        "supported_payment_providers", reader),
                result1 ?: throw Util.missingProperty("supportedFeatures",
                        "supported_features", reader),
                result2 ?: throw Util.missingProperty("userCurrency", "user_currency", reader),
                result3)
    }

    /**
     * The capacity of 43 is the label's exact length: 21 characters for the prefix, 21 for
     * CreateCartRequestData and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        val sb = StringBuilder(43)
        sb.append("GeneratedJsonAdapter(").append("CreateCartRequestData").append(')')
        return sb.toString()
    }
}
