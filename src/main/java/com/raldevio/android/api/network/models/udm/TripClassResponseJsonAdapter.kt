/*
 * Converts TripClassResponse to and from JSON with Moshi, using one String adapter for both
 * fields. fromJson accepts keys in any order and skips unknown ones, and toJson writes xid and
 * then name.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TripClassResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TripClassResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("xid", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "xid")

  /**
   * 39 is the length of "GeneratedJsonAdapter(TripClassResponse)": 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TripClassResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): TripClassResponse {
      var xid: String? = null
      var name: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> xid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("xid", "xid", reader)
              1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          }
      }
      reader.endObject()
      // An absent key throws missingProperty, while an explicit null has already thrown
      // unexpectedNull inside the loop.
      return TripClassResponse(
          xid = xid ?: throw Util.missingProperty("xid", "xid", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader)
      )
  }

  override fun toJson(writer: JsonWriter, `value`: TripClassResponse?) {
      // A null value is rejected here rather than written as a JSON null.
      if (`value` == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("xid")
      stringAdapter.toJson(writer, `value`.xid)
      writer.name("name")
      stringAdapter.toJson(writer, `value`.name)
      writer.endObject()
  }
}
