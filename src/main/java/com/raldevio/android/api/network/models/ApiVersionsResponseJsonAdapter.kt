/*
 * Maps JSON objects with the keys stable, supported and deprecated to and from
 * ApiVersionsResponse. The field adapters are built once from the Moshi instance and serve both
 * directions. fromJson collects each key into a nullable local and builds the result only after
 * the object closes. toJson writes the three keys in a fixed order. Every key is required, and
 * none may be JSON null.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.collections.emptySet

class ApiVersionsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiVersionsResponse>() {
  /**
   * selectName returns a key's index in this list, so the order here must match the branches in
   * fromJson; an unknown key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stable", "supported", "deprecated")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "stable")

  /**
   * One adapter serves both supported and deprecated; the elements use the boxed Double type
   * because lists hold objects, not primitives.
   */
  private val listOfDoubleAdapter: JsonAdapter<List<Double>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(),
      "supported")

  /**
   * Capacity 41 is the exact length of GeneratedJsonAdapter(ApiVersionsResponse): 21 + 19 + 1.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ApiVersionsResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiVersionsResponse {
    var stable: Double? = null
    var supported: List<Double>? = null
    var vdeprecated: List<Double>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, while an explicit JSON null throws here,
        // before the missing-key check runs.
        0 -> stable = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stable", "stable", reader)
        1 -> supported = listOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supported",
            "supported", reader)
        2 -> vdeprecated = listOfDoubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deprecated", "deprecated", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs only after endObject, so a key that never appeared anywhere in the object is
    // reported as missing.
    return ApiVersionsResponse(
        stable = stable ?: throw Util.missingProperty("stable", "stable", reader),
        supported = supported ?: throw Util.missingProperty("supported", "supported", reader),
        deprecated = vdeprecated ?: throw Util.missingProperty("deprecated", "deprecated", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiVersionsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stable")
    doubleAdapter.toJson(writer, value_.stable)
    writer.name("supported")
    listOfDoubleAdapter.toJson(writer, value_.supported)
    writer.name("deprecated")
    listOfDoubleAdapter.toJson(writer, value_.deprecated)
    writer.endObject()
  }
}
