/*
 * Reads and writes AvailableRedeemsResponse as a JSON object with the integer keys counter and
 * tickets_count_remaining. A single Int adapter serves both fields. fromJson gathers values into
 * nullable locals and skips unknown keys. It builds the object once the JSON object ends and fails
 * if a key is missing or null. toJson writes both keys in a fixed order and rejects a null value.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class AvailableRedeemsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AvailableRedeemsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("counter", "tickets_count_remaining")

  /**
   * Both fields share this adapter, so it also reads and writes tickets_count_remaining.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "counter")

  /**
   * Capacity 46 is 21 + 24 + 1, the exact length of the text built below.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AvailableRedeemsResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): AvailableRedeemsResponse {
    var counter: Int? = null
    var ticketsCountRemaining: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> counter = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("counter", "counter", reader)
        // The error names both the Kotlin property and the JSON key, so a failure points at the
        // name used on the wire.
        1 -> ticketsCountRemaining = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("ticketsCountRemaining", "tickets_count_remaining", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AvailableRedeemsResponse(
        counter = counter ?: throw Util.missingProperty("counter", "counter", reader),
        ticketsCountRemaining = ticketsCountRemaining ?: throw Util.missingProperty("ticketsCountRemaining",
            "tickets_count_remaining", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AvailableRedeemsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("counter")
    intAdapter.toJson(writer, value_.counter)
    writer.name("tickets_count_remaining")
    intAdapter.toJson(writer, value_.ticketsCountRemaining)
    writer.endObject()
  }
}
