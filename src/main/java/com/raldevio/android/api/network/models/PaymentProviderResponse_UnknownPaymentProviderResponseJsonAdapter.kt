/*
 * Converts the unknown-provider variant, whose one optional field maps to the "provider" key.
 * Because that field has a default, no key is required, so an empty object parses and other keys
 * are skipped. The provider string round-trips as is, and the enum in the base class always stays
 * UNKNOWN.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PaymentProviderResponse_UnknownPaymentProviderResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<PaymentProviderResponse.UnknownPaymentProviderResponse>() {
    /**
     * Only "provider" is matched, at index 0; every other key takes the -1 branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("provider")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "providerName")

    @Volatile
    private var constructorRef: Constructor<PaymentProviderResponse.UnknownPaymentProviderResponse>?
            = null


    /**
     * 76 = 21 + 54 + 1, the exact length of the label.
     */
    public override fun toString(): String =
            buildString(76) {
                append("GeneratedJsonAdapter(").append("PaymentProviderResponse.UnknownPaymentProviderResponse")
                        .append(')')
            }


    public override fun fromJson(reader: JsonReader): PaymentProviderResponse.UnknownPaymentProviderResponse {
        var providerName: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    providerName = nullableStringAdapter.fromJson(reader)

                    // Clears bit 0, the flag for the only parameter, even when the value is JSON
                    // null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"provider":"x"} the mask is 0xfffffffe and the constructor is called directly. For
        // {} it stays -1, so the reflective constructor applies the default null.
        return if (mask0 == 0xfffffffe.toInt()) {
            @Suppress("UNCHECKED_CAST")
            PaymentProviderResponse.UnknownPaymentProviderResponse(
                    providerName = providerName
            )
        } else {
            // The reflective constructor is cached after first use; its parameters are the String,
            // the Int mask and a marker passed as null.
            val localConstructor: Constructor<PaymentProviderResponse.UnknownPaymentProviderResponse> =
                    this.constructorRef ?: PaymentProviderResponse.UnknownPaymentProviderResponse::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    providerName,
                    mask0, null)
        }
    }

    /**
     * Writes the raw provider string under "provider", or null, rather than the base class's enum
     * value.
     */
    public override fun toJson(writer: JsonWriter, value: PaymentProviderResponse.UnknownPaymentProviderResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provider")
        nullableStringAdapter.toJson(writer, value.providerName)
        writer.endObject()
    }
}
