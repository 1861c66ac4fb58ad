/*
 * Converts ChargesItemResponse.CashCreditRedeem to and from a JSON object with a single amount
 * key. toJson writes only amount. fromJson keeps the last amount it reads, skips every other key
 * and builds the instance after endObject. The Long adapter is fetched from Moshi once, at
 * construction.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for adapting instances of class [ChargesItemResponse.CashCreditRedeem]
 */
class ChargesItemResponse_CashCreditRedeemJsonAdapter(moshi: Moshi) :
        JsonAdapter<ChargesItemResponse.CashCreditRedeem>() {
  /**
   * JsonReader.Options instance for selecting a name in the source.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount")
  /**
   * JsonAdapter for serializing and deserializing values of type Long
   * from a JSON object.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
      Long::class.javaPrimitiveType, emptySet(), "amount")

  /**
   * A null value throws instead of being written as JSON null; to allow null, wrap the adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ChargesItemResponse.CashCreditRedeem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("amount")
    longAdapter.toJson(writer, value.amount)
    writer.endObject()
  }

  /**
   * 58 is the exact length of the text: a 21-character prefix, the 36-character class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ChargesItemResponse.CashCreditRedeem").append(')') }

  override fun fromJson(reader: JsonReader): ChargesItemResponse.CashCreditRedeem {
    var amount: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for amount throws unexpectedNull, because the property is a non-null Long.
        0 -> {
          // .amount
          amount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
        }
        else -> {
          // Any other key, such as "type", is consumed as both name and value, so the loop moves
          // on to the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without an amount key, for example {}, leaves amount null after the loop and
    // throws missingProperty.
    return ChargesItemResponse.CashCreditRedeem(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }
}
