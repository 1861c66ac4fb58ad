/*
 * Reads and writes CartCreatedResponse as a JSON object with one string field, using the same
 * key-matching loop as the ancillary details adapter. Unknown keys are skipped. A null id throws
 * during the loop, and an absent id throws once the object has closed.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class CartCreatedResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CartCreatedResponse>() {

  /**
   * Option index 0 is id; any other key makes selectName return -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  public override fun toString(): String =
      buildString(41) { append("GeneratedJsonAdapter(").append("CartCreatedResponse").append(')') }

  public override fun fromJson(reader: JsonReader): CartCreatedResponse {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For input {"id":"a","id":"b"} the later value wins, giving id b.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CartCreatedResponse(
          id = id ?: throw Util.missingProperty("id", "id", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value: CartCreatedResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
