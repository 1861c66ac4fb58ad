/*
 * Converts between InternalRaldevioError and a JSON object whose "error" key holds the details.
 * Reading walks the object's keys, hands the "error" value to the details adapter and drops every
 * other key. Writing emits only that one key. The details are required: a null value or a missing
 * key stops parsing with an error naming both the property and the JSON key.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

/**
 * Moshi adapter for InternalRaldevioError that reads and writes a single "error" object.
 */
class InternalRaldevioErrorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InternalRaldevioError>() {
  /**
   * selectName returns positions in this list, so index 0 in fromJson means "error". Adding or
   * reordering names must keep the when branches in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error")

  /**
   * Delegates the nested object to whatever adapter Moshi provides for RaldevioErrorDetails.
   */
  private val raldevioErrorDetailsAdapter: JsonAdapter<RaldevioErrorDetails> = moshi.adapter<RaldevioErrorDetails>(
    RaldevioErrorDetails::class.java,
    emptySet(),
    "errorDetails"
  )

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("InternalRaldevioError").append(')')
  }

  override fun fromJson(reader: JsonReader): InternalRaldevioError {
    var errorDetails: RaldevioErrorDetails? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated "error" key overwrites the earlier value, so the last one wins.
          errorDetails = raldevioErrorDetailsAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("errorDetails",
              "error", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InternalRaldevioError(
        errorDetails = errorDetails ?: throw JsonErrors.missingProperty("errorDetails", "error", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value_`: InternalRaldevioError?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    raldevioErrorDetailsAdapter.toJson(writer, `value_`.errorDetails)
    writer.endObject()
  }
}
