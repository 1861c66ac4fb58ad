/*
 * Reads and writes the Adyen provider response with Moshi. fromJson walks the object once and
 * matches keys against a fixed option list. It then builds the model directly, or through Kotlin's
 * default-argument constructor, which is found by reflection and cached in constructorRef. toJson
 * writes only "data" and "installments_supported"; the base provider value is never read or
 * written here.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import org.json.JSONObject
import java.lang.reflect.Constructor

internal class PaymentProviderResponse_AdyenPaymentProviderResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<PaymentProviderResponse.AdyenPaymentProviderResponse>() {
    /**
     * selectName returns index 0 for "data", 1 for "installments_supported", and -1 for any other
     * key, "provider" included.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data",
            "installments_supported")

    private val jsonObjectAdapter: JsonAdapter<JSONObject> = moshi.adapter(JSONObject::class.java,
            emptySet(), "adyenPaymentMethods")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "installmentsSupported")

    @Volatile
    private var constructorRef: Constructor<PaymentProviderResponse.AdyenPaymentProviderResponse>? =
            null


    /**
     * Capacity 74 is the exact label length: 21 for the prefix, 52 for the class name, and 1 for
     * the parenthesis.
     */
    public override fun toString(): String =
            buildString(74) {
                append("GeneratedJsonAdapter(").append("PaymentProviderResponse.AdyenPaymentProviderResponse")
                        .append(')')
            }


    public override fun fromJson(reader: JsonReader): PaymentProviderResponse.AdyenPaymentProviderResponse {
        var adyenPaymentMethods: JSONObject? = null
        var installmentsSupported: Boolean? = null
        // Each set bit means that constructor parameter takes its default, so -1 defaults all of
        // them; reading "installments_supported" clears bit 1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null here fails at once, while an absent key is reported
                    // only after the object ends.
                    adyenPaymentMethods = jsonObjectAdapter.fromJson(reader)
                            ?: throw unexpectedNull("adyenPaymentMethods", "data",
                                    reader)
                }
                1 -> {
                    installmentsSupported = nullableBooleanAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffd when the flag key appeared, even with a null value, so the
        // plain constructor runs. With {"data":{}} alone the mask stays -1, and the reflective
        // call lets Kotlin supply the default null.
        return if (mask0 == 0xfffffffd.toInt()) {
            @Suppress("UNCHECKED_CAST")
            PaymentProviderResponse.AdyenPaymentProviderResponse(
                    adyenPaymentMethods = adyenPaymentMethods ?: throw missingProperty("adyenPaymentMethods", "data", reader),
                    installmentsSupported = installmentsSupported
            )
        } else {
            val localConstructor: Constructor<PaymentProviderResponse.AdyenPaymentProviderResponse> =
                    this.constructorRef ?: PaymentProviderResponse.AdyenPaymentProviderResponse::class.java.getDeclaredConstructor(JSONObject::class.java, Boolean::class.javaObjectType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    adyenPaymentMethods ?: throw missingProperty("adyenPaymentMethods", "data", reader),
                    installmentsSupported,
                    mask0, null)
        }
    }

    /**
     * A null model needs nullSafe(). A null flag is written as JSON null, or dropped when the
     * writer does not serialize nulls.
     */
    public override fun toJson(writer: JsonWriter, value: PaymentProviderResponse.AdyenPaymentProviderResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        jsonObjectAdapter.toJson(writer, value.adyenPaymentMethods)
        writer.name("installments_supported")
        nullableBooleanAdapter.toJson(writer, value.installmentsSupported)
        writer.endObject()
    }
}
