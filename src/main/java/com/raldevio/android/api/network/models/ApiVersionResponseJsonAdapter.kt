/*
 * Maps ApiVersionResponse to and from a JSON object holding one required versions key, and passes
 * its value to the ApiVersionsResponse adapter from Moshi. Unknown keys are skipped while reading.
 * The versions value must be both present and non-null.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiVersionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiVersionResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("versions")
    private val apiVersionsResponseAdapter: JsonAdapter<ApiVersionsResponse> =
            moshi.adapter(ApiVersionsResponse::class.java, emptySet(), "versions")

    override fun toJson(writer: JsonWriter, value_: ApiVersionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("versions")
        apiVersionsResponseAdapter.toJson(writer, value_.versions)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ApiVersionResponse {
        var versions: ApiVersionsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both {"versions":null} and {} fail. The first fails here while reading, and the
                // second fails after the loop through missingProperty.
                0 -> versions = apiVersionsResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("versions", "versions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace before validation, so the reader is already past
        // the object when a missing-property error is raised.
        reader.endObject()
        return ApiVersionResponse(
                versions = versions ?: throw Util.missingProperty("versions", "versions", reader)
        )
    }

    /**
     * The capacity of 40 is the exact length: 21 + 18 + 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ApiVersionResponse").append(')')
    }
}
