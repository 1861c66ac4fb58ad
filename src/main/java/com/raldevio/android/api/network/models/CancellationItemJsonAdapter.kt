/*
 * Converts CancellationItem to and from a JSON object with the keys type and id, passing each
 * value to an adapter taken from the supplied Moshi instance. fromJson reads the keys in any
 * order, gathers the values into nullable locals and builds the item only after the object closes.
 * toJson writes both keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.enums.PurchaseItemType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CancellationItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CancellationItem>() {
    /**
     * The order here sets the indexes that selectName returns: 0 for type and 1 for id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
            "id")

    private val purchaseItemTypeAdapter: JsonAdapter<PurchaseItemType> =
            moshi.adapter<PurchaseItemType>(PurchaseItemType::class.java, emptySet(), "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "id")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CancellationItem").append(')')
    }

    override fun fromJson(reader: JsonReader): CancellationItem {
        var type: PurchaseItemType? = null
        var id: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped. A repeated key overwrites the earlier value, and an
            // explicit JSON null for either key throws at once.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = purchaseItemTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    id = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which becomes a missing-property error
        // here; for example, an object holding only type fails on id.
        return CancellationItem(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CancellationItem?) {
        // The adapter itself rejects a null item, so callers that need null must wrap it with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        purchaseItemTypeAdapter.toJson(writer, value_.type)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
