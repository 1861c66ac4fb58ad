/*
 * Converts VerifyUserRequestData to and from a JSON object holding one token string. fromJson
 * ignores other keys, rejects a null token with unexpectedNull and an absent one with
 * missingProperty. toJson writes the token under the same name and refuses a null value.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class VerifyUserRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyUserRequestData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    /**
     * Capacity 43 is exactly the result length: 21 wrapper characters, 21 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString() = buildString(43) {
        append("GeneratedJsonAdapter(").append("VerifyUserRequestData").append(')')
    }

    override fun fromJson(reader: JsonReader): VerifyUserRequestData {
        var token: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated token key overwrites the earlier value.
                0 -> token = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("token", "token", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VerifyUserRequestData(
            token = token ?: throw Util.missingProperty("token", "token", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: VerifyUserRequestData?) {
        // This adapter is not null-safe; callers must wrap it with nullSafe to accept null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
