/*
 * Converts DiscountResponse to and from JSON objects with the keys code, amount and currency, and
 * all three are required. fromJson collects each known key into a local and skips unknown keys. It
 * builds the object only after the closing brace, so an absent key raises missingProperty while a
 * key given as null raises unexpectedNull. toJson writes the three keys in a fixed order through
 * the same delegate adapters.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class DiscountResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DiscountResponse>() {
  /**
   * selectName returns the index of a matched name in this list, so 0, 1 and 2 in fromJson stand
   * for code, amount and currency.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "amount",
      "currency")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "code")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "amount")

  /**
   * The capacity of 38 is the exact length of the result: 21 for GeneratedJsonAdapter( plus 16 for
   * the type name plus 1 for the closing bracket.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DiscountResponse").append(')') }

  override fun fromJson(reader: JsonReader): DiscountResponse {
    var code: String? = null
    var amount: Long? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // If a key repeats, the later value overwrites the earlier one, so the last occurrence
        // wins.
        0 -> code = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("code", "code", reader)
        1 -> amount = this.longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("amount", "amount", reader)
        2 -> currency = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("currency", "currency", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DiscountResponse(
        code = code ?: throw Util.missingProperty("code",
            "code", reader),
        amount = amount ?: throw Util.missingProperty("amount",
            "amount", reader),
        currency = currency ?: throw Util.missingProperty("currency",
            "currency", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DiscountResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    this.stringAdapter.toJson(writer, value.code)
    writer.name("amount")
    this.longAdapter.toJson(writer, value.amount)
    writer.name("currency")
    this.stringAdapter.toJson(writer, value.currency)
    writer.endObject()
  }
}
