/*
 * Converts CartSelectedFaresData to and from a JSON object whose two string keys, segment_id and
 * fare_id, are both required and non-null. Reading stores each key in a local as it arrives, in
 * any order, and builds the object after the JSON object closes. Writing emits both keys in a
 * fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CartSelectedFaresDataJsonAdapter(moshi: Moshi) : JsonAdapter<CartSelectedFaresData>() {
    /**
     * The index order here drives the when branches in fromJson: selectName returns 0 for
     * segment_id, 1 for fare_id and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("segment_id", "fare_id")
    /**
     * The third argument only names a property, so this one adapter also serves fareId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "segmentId")
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "CartSelectedFaresData" + ")"
    }

    override fun fromJson(reader: JsonReader): CartSelectedFaresData {
        var segmentId: String? = null
        var fareId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. Unknown keys are skipped together with
            // their values, so extra fields do not make parsing fail.
            when (reader.selectName(options)) {
                0 -> {
                    val result = stringAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("segmentId", "segment_id", reader)
                    }
                    segmentId = result
            }
                1 -> {
                    val result = stringAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("fareId", "fare_id", reader)
                    }
                    fareId = result
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit JSON null already failed inside the loop with unexpectedNull, while an
        // absent key fails here with missingProperty.
        return CartSelectedFaresData(
                segmentId = segmentId ?: throw Util.missingProperty("segmentId", "segment_id", reader),
                fareId = fareId ?: throw Util.missingProperty("fareId", "fare_id", reader)
        )    }

    override fun toJson(writer: JsonWriter, value: CartSelectedFaresData?) {
        if (value == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segment_id")
        stringAdapter.toJson(writer, value.segmentId)
        writer.name("fare_id")
        stringAdapter.toJson(writer, value.fareId)
        writer.endObject()
    }
}
