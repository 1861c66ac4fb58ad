/*
 * Converts ChargesItemResponse.Ancillary to and from a flat JSON object with the keys amount, id
 * and category. toJson writes the three keys in a fixed order, while fromJson accepts them in any
 * order and builds the object only after endObject. The Long adapter and one String adapter, which
 * id and category share, are fetched from Moshi once, at construction. All three fields are
 * required and must not be null.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for adapting instances of class [ChargesItemResponse.Ancillary]
 */
class ChargesItemResponse_AncillaryJsonAdapter(moshi: Moshi) :
        JsonAdapter<ChargesItemResponse.Ancillary>() {
  /**
   * JsonReader.Options instance for selecting a name in the source.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("amount", "id", "category")
  /**
   * JsonAdapter for serializing and deserializing values of type Long
   * from a JSON object.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
      Long::class.javaPrimitiveType, emptySet(), "amount")
  /**
   * JsonAdapter for serializing and deserializing values of type String
   * from a JSON object.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
      String::class.java, emptySet(), "id")

  /**
   * A null value is rejected rather than written as JSON null; to allow null, wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ChargesItemResponse.Ancillary?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("amount")
    longAdapter.toJson(writer, value.amount)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("category")
    stringAdapter.toJson(writer, value.category)
    writer.endObject()
  }

  /**
   * The capacity 51 is the exact length of the result: 21 characters of prefix, 29 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ChargesItemResponse.Ancillary").append(')') }

  override fun fromJson(reader: JsonReader): ChargesItemResponse.Ancillary {
    var amount: Long? = null
    var id: String? = null
    var category: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the name's index in options, so 0, 1 and 2 stand for amount, id and
      // category; any other name gives -1 and goes to else.
      when (reader.selectName(options)) {
        // An explicit JSON null for any field fails at once with unexpectedNull, which names both
        // the property and the JSON key.
        0 -> {
          // .amount
          amount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
        }
        // A repeated key overwrites the earlier value, so its last occurrence wins.
        1 -> {
          // .id
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        2 -> {
          // .category
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
        }
        else -> {
          // Unknown keys, including "type", are dropped; skipping both the name and the value
          // keeps the reader positioned on the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that is still null here was never present, so it throws missingProperty; the checks
    // run in argument order, so if both id and category are absent, the error names id.
    return ChargesItemResponse.Ancillary(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        category = category ?: throw Util.missingProperty("category", "category", reader)
    )
  }
}
