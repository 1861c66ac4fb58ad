/*
 * Converts FareResponse to and from JSON with Moshi; xid and name share one String adapter, while
 * terms uses a TermsResponse adapter. fromJson collects values in any key order, skips unknown
 * keys and builds the object only after the closing brace. toJson writes xid, name and terms in
 * that order.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.TermsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FareResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FareResponse>() {
  /**
   * The indexes 0 to 2 from selectName follow this key order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("xid", "name", "terms")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "xid")

  private val termsResponseAdapter: JsonAdapter<TermsResponse> =
      moshi.adapter(TermsResponse::class.java, emptySet(), "terms")

  /**
   * 34 is the length of "GeneratedJsonAdapter(FareResponse)": 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("FareResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): FareResponse {
      var xid: String? = null
      var name: String? = null
      var terms: TermsResponse? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
              // A JSON null for any field throws at once through unexpectedNull, which names the
              // field; a repeated key keeps the last value.
              0 -> xid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("xid", "xid", reader)
              1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
              2 -> terms = termsResponseAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("terms", "terms", reader)
          }
      }
      reader.endObject()
      // Every field is required, so a key absent from the object throws missingProperty instead of
      // falling back to a default.
      return FareResponse(
          xid = xid ?: throw Util.missingProperty("xid", "xid", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          terms = terms ?: throw Util.missingProperty("terms", "terms", reader)
      )
  }

  override fun toJson(writer: JsonWriter, `value`: FareResponse?) {
      if (`value` == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("xid")
      stringAdapter.toJson(writer, `value`.xid)
      writer.name("name")
      stringAdapter.toJson(writer, `value`.name)
      writer.name("terms")
      termsResponseAdapter.toJson(writer, `value`.terms)
      writer.endObject()
  }
}
