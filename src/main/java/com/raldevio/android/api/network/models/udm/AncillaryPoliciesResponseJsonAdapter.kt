/*
 * Maps AncillaryPoliciesResponse to and from a JSON object with the keys cutoff_to and
 * terms_and_conditions_link, using one Double adapter and one String adapter from Moshi. fromJson
 * collects both values in any order, ignores other keys and constructs the object only after
 * endObject, throwing when either key is missing or holds null. toJson emits the two keys in
 * declaration order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AncillaryPoliciesResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<AncillaryPoliciesResponse>() {
    public override fun toString(): String = buildString(capacity = 47) { append("GeneratedJsonAdapter(")
            .append("AncillaryPoliciesResponse").append(')') }

    /**
     * Position in this list is the number selectName returns, so 0 feeds cutoffTo and 1 feeds
     * termsAndConditionsLink in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cutoff_to",
            "terms_and_conditions_link")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "cutoffTo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "termsAndConditionsLink")

    @Suppress("DEPRECATION")
    public override fun fromJson(reader: JsonReader): AncillaryPoliciesResponse {
        // Boxed nullable locals let a missing key be told apart from a real value, including a
        // cutoff_to of 0.0.
        var cutoffTo: Double? = null
        var termsAndConditionsLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cutoffTo = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cutoffTo",
                            "cutoff_to", reader)
                }
                1 -> {
                    termsAndConditionsLink = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("termsAndConditionsLink",
                            "terms_and_conditions_link", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject has to follow the loop so the reader is left just past this object's closing
        // brace before any checks run.
        reader.endObject()
        return AncillaryPoliciesResponse(
            cutoffTo = cutoffTo ?: throw Util.missingProperty("cutoffTo", "cutoff_to", reader),
            termsAndConditionsLink = termsAndConditionsLink ?: throw
                    Util.missingProperty("termsAndConditionsLink", "terms_and_conditions_link",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AncillaryPoliciesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cutoff_to")
        doubleAdapter.toJson(writer, value_.cutoffTo)
        writer.name("terms_and_conditions_link")
        stringAdapter.toJson(writer, value_.termsAndConditionsLink)
        writer.endObject()
    }
}
