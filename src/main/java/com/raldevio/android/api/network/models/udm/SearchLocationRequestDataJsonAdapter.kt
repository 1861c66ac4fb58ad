/*
 * Converts SearchLocationRequestData to and from a JSON object with the keys "type" and "id". Each
 * value goes through an adapter fetched once from the Moshi instance at construction. Writing
 * emits both keys in a fixed order. Reading accepts keys in any order, skips unknown ones and
 * builds the object only after the closing brace, so both keys must be present and non-null.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.enums.SearchLocationType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchLocationRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<SearchLocationRequestData>() {
  /**
   * The position in this list is what selectName returns, so the when branches in fromJson must
   * keep the same order; an unmatched name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id")

  private val searchLocationTypeAdapter: JsonAdapter<SearchLocationType> =
      moshi.adapter(SearchLocationType::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toJson(writer: JsonWriter, value: SearchLocationRequestData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    searchLocationTypeAdapter.toJson(writer, value.type)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  /**
   * Capacity 47 is the exact length of the result: 21 for the prefix, 25 for the class name and 1
   * for the parenthesis.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(")
    append("SearchLocationRequestData")
    append(')')
  }

  override fun fromJson(reader: JsonReader): SearchLocationRequestData {
    reader.beginObject()
    var type: SearchLocationType? = null
    var id: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = searchLocationTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchLocationRequestData(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }
}
