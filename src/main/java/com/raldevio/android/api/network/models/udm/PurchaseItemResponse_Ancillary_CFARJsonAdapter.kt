/*
 * Converts a CFAR ancillary to and from a JSON object that holds just ancillary_details. The
 * nested object is handled by an adapter that is looked up from Moshi once, when this adapter is
 * built. fromJson walks the object's names against a fixed options table, skips any names it does
 * not know, and builds the model only after endObject. toJson writes that one field, so the type
 * and category values set by the superclasses are not written.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class PurchaseItemResponse_Ancillary_CFARJsonAdapter(moshi: Moshi) :
    JsonAdapter<PurchaseItemResponse.Ancillary.CFAR>() {

    /**
     * selectName returns 0 for ancillary_details and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ancillary_details")

    private val cFARAncillaryDetailsResponseAdapter:
            JsonAdapter<CFARAncillaryDetailsResponse> =
        moshi.adapter(CFARAncillaryDetailsResponse::class.java, emptySet(), "ancillaryDetails")

    override fun fromJson(reader: JsonReader): PurchaseItemResponse.Ancillary.CFAR {
        var ancillaryDetails: CFARAncillaryDetailsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once, and if the key repeats, the last value wins.
                0 -> ancillaryDetails = cFARAncillaryDetailsResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "ancillaryDetails", "ancillary_details", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point with no value means the key never appeared, which is reported
        // separately from an explicit null.
        return PurchaseItemResponse.Ancillary.CFAR(
            ancillaryDetails = ancillaryDetails ?: throw Util.missingProperty("ancillaryDetails",
                "ancillary_details", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: PurchaseItemResponse.Ancillary.CFAR?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ancillary_details")
        cFARAncillaryDetailsResponseAdapter.toJson(writer, value_.ancillaryDetails)
        writer.endObject()
    }

    /**
     * The capacity of 57 is the exact result length: 21 characters for the prefix, 35 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
            append("GeneratedJsonAdapter(").append("PurchaseItemResponse.Ancillary.CFAR")
            append(')') }
}
