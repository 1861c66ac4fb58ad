/*
 * Maps LoyaltyCityResponse to and from a JSON object with the keys "name" and "image_url".
 * fromJson collects keys in any order into locals and builds the object only after the closing
 * brace, while toJson writes both keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoyaltyCityResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoyaltyCityResponse>() {
  /**
   * selectName returns a position in this list, so 0 must stay "name" and 1 "image_url" to match
   * the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "image_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageURL")

  /**
   * The capacity 41 is the exact length of the built text: 21 characters of prefix, 19 of class
   * name and 1 parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("LoyaltyCityResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): LoyaltyCityResponse {
    var name: String? = null
    var imageURL: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "name" throws here, but a null "image_url" is kept as null; a repeated
        // key overwrites the earlier value.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> imageURL = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local still null here means "name" never appeared, because nulls were already rejected per
    // key.
    return LoyaltyCityResponse(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        imageURL = imageURL
    )
  }

  override fun toJson(writer: JsonWriter, value: LoyaltyCityResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value.imageURL)
    writer.endObject()
  }
}
