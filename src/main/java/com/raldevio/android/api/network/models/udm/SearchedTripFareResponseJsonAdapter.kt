/*
 * Reads and writes a SearchedTripFareResponse as a JSON object with four required members: xid,
 * id, name and terms. fromJson matches each member name against options. It decodes the three
 * strings through one shared string adapter and terms through the TermsResponse adapter. It builds
 * the object only after the whole JSON object has been consumed. toJson writes the same four names
 * in a fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.TermsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SearchedTripFareResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchedTripFareResponse>() {
  /**
   * The position of each name here is the case number used in fromJson's when, so reordering this
   * list without renumbering the branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("xid", "id", "name", "terms")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "xid")

  private val termsResponseAdapter: JsonAdapter<TermsResponse> =
      moshi.adapter(TermsResponse::class.java, emptySet(), "terms")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SearchedTripFareResponse").append(')') }

  public override fun fromJson(reader: JsonReader): SearchedTripFareResponse {
    var xid: String? = null
    var id: String? = null
    var name: String? = null
    var terms: TermsResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options; a name repeated in the input is read
      // again, and its later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> xid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("xid",
            "xid", reader)


        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)


        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)


        3 -> terms = termsResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terms",
            "terms", reader)


        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after endObject, so an absent key throws a missing-property error
    // naming the field, whereas an explicit JSON null was already rejected inside the loop.
    return SearchedTripFareResponse(
        xid = xid ?: throw Util.missingProperty("xid", "xid", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        terms = terms ?: throw Util.missingProperty("terms", "terms", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SearchedTripFareResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("xid")
    stringAdapter.toJson(writer, value_.xid)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("terms")
    termsResponseAdapter.toJson(writer, value_.terms)
    writer.endObject()
  }
}
