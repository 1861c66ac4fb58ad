/*
 * Reads and writes ResendVerificationRequestData as a JSON object with one required string,
 * "email". fromJson ignores unknown keys and fails in two ways: unexpectedNull for an explicit
 * null and missingProperty for an absent key.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResendVerificationRequestDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ResendVerificationRequestData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ResendVerificationRequestData" + ")"
    }

    override fun fromJson(reader: JsonReader): ResendVerificationRequestData {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // stringAdapter returns null for a JSON null, so {"email": null} fails here,
                    // naming both the Kotlin property and the JSON key.
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, email is still null and missingProperty throws; for example
        // {} fails here rather than in the loop.
        return ResendVerificationRequestData(
                email = email
                ?: throw Util.missingProperty("email", "email", reader)
         )
    }

    override fun toJson(writer: JsonWriter, value_: ResendVerificationRequestData?) {
        // Only non-null values can be written, so nullable uses must go through nullSafe().
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }
}
