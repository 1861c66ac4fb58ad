/*
 * Reads and writes ComposedResponse<T>. The "data" value goes to an adapter built from the single
 * type argument Moshi supplies, and "related" goes to the RelatedResponse adapter. Unknown keys
 * are skipped. Both fields are required, so fromJson fails on an explicit null or a missing key.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import com.squareup.moshi.internal.Util

class ComposedResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>
) : JsonAdapter<ComposedResponse<T>>() {

  private val options: JsonReader.Options = JsonReader.Options.of("data", "related")

  /**
   * This check is declared before tNullableAnyAdapter so that a wrong type count fails with this
   * message before types[0] is read, since initializers run in source order.
   */
  init {
      require(types.size == 1) {
          "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
      }
  }

  private val tNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")

  private val relatedResponseAdapter: JsonAdapter<RelatedResponse> =
      moshi.adapter(RelatedResponse::class.java, emptySet(), "related")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ComposedResponse").append(')') }

  override fun fromJson(reader: JsonReader): ComposedResponse<T> {
    var data_: T? = null
    var related: RelatedResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws even when T is itself a nullable type.
          data_ = tNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
        }
        1 -> {
          related = relatedResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("related",
              "related", reader)
        }
      }
    }
    reader.endObject()
    // No defaults exist, so the constructor is called directly once both values are known to be
    // present.
    return ComposedResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader),
        related = related ?: throw Util.missingProperty("related", "related", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ComposedResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    tNullableAnyAdapter.toJson(writer, value_.data)
    writer.name("related")
    relatedResponseAdapter.toJson(writer, value_.related)
    writer.endObject()
  }
}
