/*
 * Converts an unknown ancillary to and from a JSON object whose only kept field is a string id. It
 * uses the same read loop as the CFAR adapter: match names, skip unknown ones, then check for the
 * id after endObject. Writing emits only id, not the type or category.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class PurchaseItemResponse_Ancillary_UnknownJsonAdapter(moshi: Moshi) :
        JsonAdapter<PurchaseItemResponse.Ancillary.Unknown>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): PurchaseItemResponse.Ancillary.Unknown {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null id throws here, while a missing id throws after the loop, because
                // the model gives id no default.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be skipped first because a -1 match leaves it unconsumed.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PurchaseItemResponse.Ancillary.Unknown(
                id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: PurchaseItemResponse.Ancillary.Unknown?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * The capacity of 60 is 21 characters for the prefix, 38 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(60) {
            append("GeneratedJsonAdapter(").append("PurchaseItemResponse.Ancillary.Unknown")
            append(')') }
}
