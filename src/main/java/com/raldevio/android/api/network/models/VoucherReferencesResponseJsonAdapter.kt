/*
 * Converts between JSON objects and VoucherReferencesResponse, and requires a non-null "reference"
 * string and a non-null "ticket_ids" array. Delegate adapters are resolved once in the
 * constructor. fromJson records each recognised key by its option index, skips unknown keys, and
 * builds the object after the closing brace. toJson writes both keys in table order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonErrors

public class VoucherReferencesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<VoucherReferencesResponse>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("reference", "ticket_ids")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "reference")

  /**
   * Types.newParameterizedType builds the List<String> type so that Moshi returns a list adapter;
   * an empty array [] is accepted and gives an empty list.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "ticketIds")

  public override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("VoucherReferencesResponse").append(')') }

  public override fun fromJson(reader: JsonReader): VoucherReferencesResponse {
    var reference: String? = null
    var ticketIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> reference = this.stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("reference",
            "reference", reader)
        // A JSON null in either field fails here at the value itself, while an absent key fails
        // only after endObject.
        1 -> ticketIds = this.listOfStringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("ticketIds",
            "ticket_ids", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"reference":"A","ticket_ids":["1","2"],"x":0} gives reference "A" and
    // ticketIds ["1","2"], and "x" is skipped.
    return VoucherReferencesResponse(
        reference = reference ?: throw JsonErrors.missingProperty("reference", "reference", reader),
        ticketIds = ticketIds ?: throw JsonErrors.missingProperty("ticketIds", "ticket_ids", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VoucherReferencesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    this.stringAdapter.toJson(writer, value_.reference)
    writer.name("ticket_ids")
    this.listOfStringAdapter.toJson(writer, value_.ticketIds)
    writer.endObject()
  }
}
