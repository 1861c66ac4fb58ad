/*
 * Reads and writes PassengerAnswerResponse JSON objects through Moshi's streaming API. fromJson
 * walks the object once, picks each field by its index in the options table and skips unknown
 * keys. It then requires both keys to have been seen. The value field goes through an Any adapter,
 * so its Kotlin type depends on what that adapter produces for the JSON token.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PassengerAnswerResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PassengerAnswerResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("question_key", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "questionKey")

  private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(),
      "value")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PassengerAnswerResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): PassengerAnswerResponse {
    var questionKey: String? = null
    var value_: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> questionKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionKey",
            "question_key", reader)
        // A JSON null for value is rejected, so the field never holds null even though it is typed
        // Any.
        1 -> value_ = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both checks run after endObject, so the error names a key that was absent from the whole
    // object, not one that merely had not been read yet.
    return PassengerAnswerResponse(
        questionKey = questionKey ?: throw Util.missingProperty("questionKey", "question_key",
            reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PassengerAnswerResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("question_key")
    stringAdapter.toJson(writer, value_.questionKey)
    writer.name("value")
    // The Any adapter picks how to write the stored value from its runtime class, so the output
    // shape mirrors whatever was read in.
    anyAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
