/*
 * Converts this payment request variant between JSON and its Kotlin class. fromJson reads the keys
 * data, return_url and origin_url in any order and skips unknown keys. It then builds the object.
 * toJson writes the same three keys back in a fixed order. A JSONObject adapter and one shared
 * String adapter are looked up from Moshi once, at construction. Only origin_url may be absent: a
 * bitmask records whether it was seen, and that chooses between the plain constructor and a cached
 * reflective constructor that applies the default.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.json.JSONObject
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * [com.squareup.moshi.JsonAdapter] for [PurchaseCartPaymentRequestData.AdyenCartPaymentRequestData].
 */
public class PurchaseCartPaymentRequestData_AdyenCartPaymentRequestDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<PurchaseCartPaymentRequestData.AdyenCartPaymentRequestData>() {
    /**
     * selectName returns the position of a name in this list, so the when branches below depend on
     * the order data, return_url, origin_url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data",
            "return_url", "origin_url")

    private val jSONObjectAdapter: JsonAdapter<JSONObject> = moshi.adapter(JSONObject::class.java,
            emptySet(), "data")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "returnUrl")

    @Volatile
    private var constructorRef: Constructor<PurchaseCartPaymentRequestData.AdyenCartPaymentRequestData>? = null

    override fun toString(): String = StringBuilder(80)
            .append("GeneratedJsonAdapter(").append("PurchaseCartPaymentRequestData.AdyenCartPaymentRequestData")
            .append(')').toString()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PurchaseCartPaymentRequestData.AdyenCartPaymentRequestData {
        var data_: JSONObject? = null
        var returnUrl: String? = null
        var originUrl: String? = null
        // All bits start set. Bit 2 (value 4) stands for origin_url and is cleared only when that
        // key holds a non-null string.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here at once, while a missing key is reported only after
                    // the object ends. A repeated key overwrites the earlier value.
                    data_ = jSONObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "data_", "data", reader)
                }

                1 -> {
                    returnUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "returnUrl", "return_url", reader)
                }

                2 -> {
                    originUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "originUrl", "origin_url", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: when origin_url is read, -1 and 0xfffffffb gives 0xfffffffb, so the direct call
        // runs and the cast of originUrl holds. Without origin_url the mask stays -1 and the
        // reflective path runs.
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PurchaseCartPaymentRequestData.AdyenCartPaymentRequestData(
                    data_ ?: throw Util.missingProperty("data_", "data", reader)
                    ,
                    returnUrl ?: throw Util.missingProperty("returnUrl",
                            "return_url", reader)
                    , originUrl as String)
        }
        // There are default parameter values, create a synthetic constructor and apply only when needed.
        val localConstructor = this.constructorRef
                ?: PurchaseCartPaymentRequestData.AdyenCartPaymentRequestData::class.java.getDeclaredConstructor(
                JSONObject::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The set bit 2 in mask0 tells the synthetic constructor to use the default for the third
        // argument, so the null originUrl passed here is not used. The trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(
                data_ ?: throw Util.missingProperty("data_", "data", reader),
                returnUrl ?: throw Util.missingProperty("returnUrl",
                        "return_url", reader), originUrl,
                mask0, null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PurchaseCartPaymentRequestData.AdyenCartPaymentRequestData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        jSONObjectAdapter.toJson(writer, value_.data)
        writer.name("return_url")
        stringAdapter.toJson(writer, value_.returnUrl)
        writer.name("origin_url")
        stringAdapter.toJson(writer, value_.originUrl)
        writer.endObject()
    }
}
