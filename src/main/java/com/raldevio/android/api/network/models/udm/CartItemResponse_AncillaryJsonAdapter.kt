/*
 * Converts CartItemResponse.Ancillary to and from a JSON object whose id, category and price
 * members are all required and non-null. Both strings share one String adapter, and price uses a
 * SimplePriceResponse adapter; both adapters are fetched from Moshi once, at construction.
 * fromJson collects the members in any key order and builds the object only after the whole JSON
 * object has been read.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CartItemResponse_AncillaryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CartItemResponse.Ancillary>() {
    /**
     * The position of each key fixes the selectName index matched in fromJson: id is 0, category
     * is 1 and price is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "category", "price")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val simplePriceResponseAdapter: JsonAdapter<SimplePriceResponse> =
        moshi.adapter(SimplePriceResponse::class.java, emptySet(), "price")

    /**
     * Capacity 48 is the exact length: 21 characters for the prefix, 26 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("CartItemResponse.Ancillary").append(')')
    }

    override fun fromJson(reader: JsonReader): CartItemResponse.Ancillary {
        var id: String? = null
        var category: String? = null
        var price: SimplePriceResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value. An explicit JSON null throws
                // immediately, while an absent key throws only when the object is constructed
                // below.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
                1 -> category = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "category", "category", reader
                )
                2 -> price = simplePriceResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "price", "price", reader
                )
                -1 -> {
                    // selectName returned -1 without consuming the name, so both the unknown name
                    // and its value must be skipped before the loop reads the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CartItemResponse.Ancillary(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            category = category ?: throw Util.missingProperty("category", "category", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CartItemResponse.Ancillary?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("category")
        stringAdapter.toJson(writer, value.category)
        writer.name("price")
        simplePriceResponseAdapter.toJson(writer, value.price)
        writer.endObject()
    }
}
