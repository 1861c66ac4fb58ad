/*
 * Maps CartSelectedClassData to and from a JSON object with two string keys, segment_id and
 * class_id, and both keys go through one String adapter from Moshi. fromJson skips unknown keys
 * and throws if either key is null or absent, while toJson always writes both keys.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CartSelectedClassDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CartSelectedClassData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("segment_id", "class_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "segmentId")

  /**
   * Capacity 43 equals the label length: 21 characters for the prefix, 21 for the class name and 1
   * for the parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CartSelectedClassData").append(')')
  }

  override fun fromJson(reader: JsonReader): CartSelectedClassData {
    var segmentId: String? = null
    var classId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error names both the property and its JSON key, so a null segment_id reports both
        // segmentId and segment_id.
        0 -> segmentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentId",
            "segment_id", reader)
        1 -> classId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("classId",
            "class_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"segment_id":"s1"}, classId stays null and the build throws for class_id.
    return CartSelectedClassData(
        segmentId = segmentId ?: throw Util.missingProperty("segmentId", "segment_id", reader),
        classId = classId ?: throw Util.missingProperty("classId", "class_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CartSelectedClassData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("segment_id")
    stringAdapter.toJson(writer, value_.segmentId)
    writer.name("class_id")
    stringAdapter.toJson(writer, value_.classId)
    writer.endObject()
  }
}
