/*
 * Converts CartItemResponse.Discount to and from a JSON object holding one required string. The
 * value is read from and written under the key code, though the Kotlin property is named
 * discountCode. fromJson skips any other keys, and toJson writes only code.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CartItemResponse_DiscountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CartItemResponse.Discount>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "discountCode")

    /**
     * 47 is the exact length of the result: 21 prefix characters, 25 for the class name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("CartItemResponse.Discount").append(')')
    }

    override fun fromJson(reader: JsonReader): CartItemResponse.Discount {
        var discountCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error names both the property discountCode and the JSON key code, so a null
                // value reports which key was bad.
                0 -> discountCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "discountCode", "code", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no code key appeared at all, construction fails here with a missing-property error
        // rather than leaving the field null.
        return CartItemResponse.Discount(
                discountCode = discountCode ?: throw Util.missingProperty(
                        "discountCode", "code", reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: CartItemResponse.Discount?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.discountCode)
        writer.endObject()
    }
}
