/*
 * Reads and writes DropInError as a flat JSON object of three strings, through one String adapter
 * taken from the given Moshi. Reading matches each key against a fixed option list and keeps the
 * last value seen for a repeated key. It skips unknown keys and builds the error only after the
 * object has closed. Writing always emits all three keys.
 */
package com.raldevio.android.app.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Moshi adapter for [DropInError]: an object with the string fields title, message and errorCode. */
class DropInErrorJsonAdapter(moshi: Moshi) : JsonAdapter<DropInError>() {
    /**
     * selectName returns the position of the matched name in this list, so this order must stay in
     * step with the 0, 1, 2 branches below.
     */
    private val options = JsonReader.Options.of("title", "message", "errorCode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)

    override fun toString() = "GeneratedJsonAdapter(DropInError)"

    override fun fromJson(reader: JsonReader): DropInError {
        var title: String? = null
        var message: String? = null
        var errorCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null fails at once with unexpectedNull.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                2 -> errorCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode", "errorCode", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A key missing altogether fails here; for example, an object holding only title and
        // message throws missingProperty for errorCode.
        return DropInError(
            title ?: throw Util.missingProperty("title", "title", reader),
            message ?: throw Util.missingProperty("message", "message", reader),
            errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: DropInError?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("title"); stringAdapter.toJson(writer, value.title)
        writer.name("message"); stringAdapter.toJson(writer, value.message)
        writer.name("errorCode"); stringAdapter.toJson(writer, value.errorCode)
        writer.endObject()
    }
}
