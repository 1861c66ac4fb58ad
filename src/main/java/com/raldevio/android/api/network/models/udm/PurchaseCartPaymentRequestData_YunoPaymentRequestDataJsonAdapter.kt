/*
 * Converts this payment request variant between JSON and its Kotlin class; the variant carries a
 * one-time token, payment method details, a checkout session and a return URL. All four
 * constructor parameters have defaults, so fromJson tracks in a bitmask which keys it saw. If
 * every key appeared, it calls the constructor directly. Otherwise it goes through a cached
 * reflective constructor that fills in defaults for the missing keys. toJson always writes all
 * four keys in a fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * [com.squareup.moshi.JsonAdapter] for [PurchaseCartPaymentRequestData.YunoPaymentRequestData].
 */
public class PurchaseCartPaymentRequestData_YunoPaymentRequestDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<PurchaseCartPaymentRequestData.YunoPaymentRequestData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("one_time_token",
            "payment_method_details", "checkout_session", "return_url")

    /**
     * Shared by one_time_token and checkout_session. A JSON null read through it is kept as a
     * value and is not treated as absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "oneTimeToken")

    private val nullableYunoPaymentMethodDetailsAdapter: JsonAdapter<YunoPaymentMethodDetails?> =
            moshi.adapter(YunoPaymentMethodDetails::class.java, emptySet(), "paymentMethodDetails")

    /**
     * return_url uses its own adapter, and its result is checked for null, so a JSON null for that
     * key fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "returnUrl")

    @Volatile
    private var constructorRef: Constructor<PurchaseCartPaymentRequestData.YunoPaymentRequestData>? = null

    override fun toString(): String = StringBuilder(75)
            .append("GeneratedJsonAdapter(").append("PurchaseCartPaymentRequestData.YunoPaymentRequestData")
            .append(')').toString()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PurchaseCartPaymentRequestData.YunoPaymentRequestData {
        var oneTimeToken: String? = null
        var paymentMethodDetails: YunoPaymentMethodDetails? = null
        var checkoutSession: String? = null
        var returnUrl: String? = null
        // Bits 0 to 3 stand for the four keys in list order. A bit still set after parsing means
        // the key was absent, so its default applies.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null still clears the bit, so the property becomes null instead
                    // of taking its default.
                    oneTimeToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    paymentMethodDetails = nullableYunoPaymentMethodDetailsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    checkoutSession = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    returnUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "returnUrl", "return_url", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if only return_url is present, -1 and 0xfffffff7 gives 0xfffffff7. The low
        // three bits stay set, so the mask differs from 0xfffffff0 and the reflective path
        // supplies three defaults. The cast of returnUrl on the direct path holds because bit 3 is
        // cleared only after a non-null read.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PurchaseCartPaymentRequestData.YunoPaymentRequestData(
                    oneTimeToken, paymentMethodDetails, checkoutSession,
                    returnUrl as String
            )
        }
        // There are default parameter values, create a synthetic constructor and apply only when needed.
        val localConstructor = this.constructorRef
                ?: PurchaseCartPaymentRequestData.YunoPaymentRequestData::class.java.getDeclaredConstructor(
                String::class.java, YunoPaymentMethodDetails::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Parameters whose bit is set receive their default, so the nulls passed for absent keys,
        // including a missing returnUrl, are not used. The final null fills the marker parameter.
        return localConstructor.newInstance(
                oneTimeToken, paymentMethodDetails, checkoutSession,
                returnUrl, mask0, null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PurchaseCartPaymentRequestData.YunoPaymentRequestData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("one_time_token")
        nullableStringAdapter.toJson(writer, value_.oneTimeToken)
        writer.name("payment_method_details")
        nullableYunoPaymentMethodDetailsAdapter.toJson(writer, value_.paymentMethodDetails)
        writer.name("checkout_session")
        nullableStringAdapter.toJson(writer, value_.checkoutSession)
        writer.name("return_url")
        stringAdapter.toJson(writer, value_.returnUrl)
        writer.endObject()
    }
}
