/*
 * Converts the cart purchase request between JSON and PurchaseCartRequestData. fromJson reads the
 * five keys in any order, skips unknown keys, then calls the constructor directly. It throws if
 * cart_id, delayable, forter_token or locale is missing. toJson writes all five keys in a fixed
 * order. Nested payment data is read and written by whatever adapter Moshi supplies for
 * PurchaseCartPaymentRequestData.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * [com.squareup.moshi.JsonAdapter] for [PurchaseCartRequestData].
 */
public class PurchaseCartRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseCartRequestData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cart_id",
            "payment", "delayable", "forter_token", "locale")

    /**
     * One String adapter serves cart_id, forter_token and locale.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "cartId")

    private val nullablePurchaseCartPaymentRequestDataAdapter: JsonAdapter<PurchaseCartPaymentRequestData?>
            = moshi.adapter(PurchaseCartPaymentRequestData::class.java, emptySet(), "payment")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "delayable")

    /**
     * Capacity 45 matches the finished string: 21 characters for the prefix, 23 for the class name
     * and 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(45)
            .append("GeneratedJsonAdapter(").append("PurchaseCartRequestData").append(')').toString()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PurchaseCartRequestData {
        var cartId: String? = null
        var payment: PurchaseCartPaymentRequestData? = null
        // Nullable, so that a missing delayable key stays null and is reported instead of becoming
        // false.
        var delayable: Boolean? = null
        var forterToken: String? = null
        var locale: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value. A JSON null fails at once.
                    cartId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "cartId", "cart_id", reader)
                }

                1 -> {
                    // There is no null check here: an explicit JSON null and a missing key both
                    // leave payment null, and the constructor accepts that.
                    payment = nullablePurchaseCartPaymentRequestDataAdapter.fromJson(reader)
                }

                2 -> {
                    delayable = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("delayable",
                                    "delayable", reader)
                }

                3 -> {
                    forterToken = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "forterToken", "forter_token", reader)
                }

                4 -> {
                    locale = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("locale",
                                    "locale", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are reported only here, after endObject, so the whole object is
        // read before any missingProperty error is thrown.
        return PurchaseCartRequestData(
                cartId ?: throw Util.missingProperty("cartId", "cart_id",
                        reader), payment,
                delayable ?: throw Util.missingProperty("delayable",
                        "delayable", reader),
                forterToken ?: throw Util.missingProperty("forterToken",
                        "forter_token", reader)
                ,
                locale ?: throw Util.missingProperty("locale", "locale",
                        reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PurchaseCartRequestData?) {
        // Nullable values have to be wrapped with nullSafe(), which handles null before this
        // adapter is called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cart_id")
        stringAdapter.toJson(writer, value_.cartId)
        writer.name("payment")
        nullablePurchaseCartPaymentRequestDataAdapter.toJson(writer, value_.payment)
        writer.name("delayable")
        booleanAdapter.toJson(writer, value_.delayable)
        writer.name("forter_token")
        stringAdapter.toJson(writer, value_.forterToken)
        writer.name("locale")
        stringAdapter.toJson(writer, value_.locale)
        writer.endObject()
    }
}
