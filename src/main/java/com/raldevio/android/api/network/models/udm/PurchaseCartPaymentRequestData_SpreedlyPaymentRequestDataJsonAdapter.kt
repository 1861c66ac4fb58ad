/*
 * Converts this payment request variant, made of a data object and a return URL, between JSON and
 * its Kotlin class. fromJson collects both keys in any order and skips unknown ones. Because no
 * parameter has a default, it calls the constructor directly. toJson writes both keys in a fixed
 * order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.json.JSONObject
import java.io.IOException

/**
 * [com.squareup.moshi.JsonAdapter] for [PurchaseCartPaymentRequestData.SpreedlyPaymentRequestData].
 */
public class PurchaseCartPaymentRequestData_SpreedlyPaymentRequestDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<PurchaseCartPaymentRequestData.SpreedlyPaymentRequestData>() {
    /**
     * selectName returns the index in this list, and the when branches rely on it: 0 for data, 1
     * for return_url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data",
            "return_url")

    private val jSONObjectAdapter: JsonAdapter<JSONObject> = moshi.adapter(JSONObject::class.java,
            emptySet(), "data")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "returnUrl")

    override fun toString(): String = StringBuilder(79)
            .append("GeneratedJsonAdapter(").append("PurchaseCartPaymentRequestData.SpreedlyPaymentRequestData")
            .append(')').toString()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PurchaseCartPaymentRequestData.SpreedlyPaymentRequestData {
        var data_: JSONObject? = null
        var returnUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected at once. If the key repeats, the later
                    // value overwrites the earlier one.
                    data_ = jSONObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "data_", "data", reader)
                }

                1 -> {
                    returnUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "returnUrl", "return_url", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties are required. A key absent from the object throws missingProperty here,
        // after the whole object has been consumed.
        return PurchaseCartPaymentRequestData.SpreedlyPaymentRequestData(
                data_ ?: throw Util.missingProperty("data_", "data", reader)
                ,
                returnUrl ?: throw Util.missingProperty("returnUrl",
                        "return_url", reader)
                )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PurchaseCartPaymentRequestData.SpreedlyPaymentRequestData?) {
        // Nullable values have to go through nullSafe(), which handles null before this adapter is
        // called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        jSONObjectAdapter.toJson(writer, value_.data)
        writer.name("return_url")
        stringAdapter.toJson(writer, value_.returnUrl)
        writer.endObject()
    }
}
