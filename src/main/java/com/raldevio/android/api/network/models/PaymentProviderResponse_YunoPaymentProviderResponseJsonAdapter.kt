/*
 * Converts Yuno payment-provider JSON objects to and from
 * PaymentProviderResponse.YunoPaymentProviderResponse with Moshi. fromJson reads keys through the
 * options table, requires checkout_session and records in a bitmask whether country_code appeared.
 * That mask chooses between the plain constructor and a defaults constructor found by reflection
 * and cached in constructorRef. toJson writes both keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PaymentProviderResponse_YunoPaymentProviderResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<PaymentProviderResponse.YunoPaymentProviderResponse>() {
    /**
     * Key order here fixes the indices that selectName returns in fromJson: 0 for
     * checkout_session, 1 for country_code, and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("checkout_session", "country_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "checkoutSession")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "countryCode")

    // Synthetic defaults constructor, looked up once when country_code is absent
    @Volatile
    private var constructorRef: Constructor<PaymentProviderResponse.YunoPaymentProviderResponse>? = null

    override fun toString(): String = buildString(73) {
        append("GeneratedJsonAdapter(").append("PaymentProviderResponse.YunoPaymentProviderResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentProviderResponse.YunoPaymentProviderResponse? {
        var checkoutSession: String? = null
        var countryCode: String? = null
        // Bit i set means constructor parameter i should take its default; -1 sets every bit, so
        // starting here assumes country_code is absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // checkout_session
                    checkoutSession = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkoutSession",
                            "checkout_session", reader)

                }
                1 -> {
                    // country_code
                    countryCode = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 1 gives -3 (binary ...11101); an explicit JSON null still
                    // clears it, so null is passed instead of the default.
                    mask0 = -3

                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only country_code changes the mask, so -3 means every defaulted value was read and the
        // ordinary constructor is enough.
        if (mask0 == -3) {
            return PaymentProviderResponse.YunoPaymentProviderResponse(
				checkoutSession = checkoutSession ?: throw Util.missingProperty("checkoutSession",
                "checkout_session", reader),
				countryCode = countryCode
)
        }
        val localConstructor: Constructor<PaymentProviderResponse.YunoPaymentProviderResponse> =
            this.constructorRef ?: PaymentProviderResponse.YunoPaymentProviderResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the synthetic constructor to substitute countryCode's default, and the
        // final null fills the marker parameter.
        return localConstructor.newInstance(
            checkoutSession ?: throw Util.missingProperty("checkoutSession", "checkout_session", reader),
            countryCode,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentProviderResponse.YunoPaymentProviderResponse?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("checkout_session")
        stringAdapter.toJson(writer, value_.checkoutSession)
        writer.name("country_code")
        // country_code is named even when null; Moshi's writer drops the pair unless
        // serializeNulls is enabled.
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.endObject()
    }
}
