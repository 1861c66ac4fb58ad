/*
 * Converts CancellationOption to and from a JSON object, mapping the property id to the key id and
 * creditType to the key credit_type. Parsing gathers the values into nullable locals while the
 * object is read, then builds the option once the object closes. Writing emits id before
 * credit_type.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CancellationOptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CancellationOption>() {
    /**
     * selectName returns 0 for id and 1 for credit_type, and -1 for any key not in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "credit_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val refundCreditTypeAdapter: JsonAdapter<RefundCreditType> =
            moshi.adapter<RefundCreditType>(RefundCreditType::class.java, emptySet(), "creditType")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CancellationOption").append(')')
    }

    override fun fromJson(reader: JsonReader): CancellationOption {
        var id: String? = null
        var creditType: RefundCreditType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    // Error messages name both the property and its JSON key, so a null
                    // credit_type reports both creditType and credit_type.
                    creditType = refundCreditTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("creditType", "credit_type", reader)
                }
            }
        }
        reader.endObject()
        // Both properties are required, so an object that lacks credit_type throws a
        // missing-property error instead of returning a partial option.
        return CancellationOption(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                creditType = creditType ?: throw Util.missingProperty("creditType",
                        "credit_type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CancellationOption?) {
        // A null option is refused here, so callers that need null must wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("credit_type")
        refundCreditTypeAdapter.toJson(writer, value_.creditType)
        writer.endObject()
    }
}
