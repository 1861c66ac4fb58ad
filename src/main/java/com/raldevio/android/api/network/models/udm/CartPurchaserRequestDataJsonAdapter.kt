/*
 * Reads and writes the JSON object for CartPurchaserRequestData, whose only key is purchaser. The
 * value of that key goes to a PurchaserData adapter that is fetched from Moshi once, when this
 * adapter is built. fromJson skips unknown keys and fails if purchaser is null or absent, and
 * toJson always writes the one key.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CartPurchaserRequestDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CartPurchaserRequestData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("purchaser")

  private val purchaserDataAdapter: JsonAdapter<PurchaserData> =
      moshi.adapter<PurchaserData>(PurchaserData::class.java, emptySet(), "purchaser")

  /**
   * Capacity 46 is the exact label length: 21 characters for the prefix, 24 for the class name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("CartPurchaserRequestData").append(')')
  }

  override fun fromJson(reader: JsonReader): CartPurchaserRequestData {
    var purchaser: PurchaserData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is purchaser, the only name in options, and an explicit JSON null throws here
        // instead of being kept.
        0 -> purchaser = purchaserDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaser", "purchaser", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CartPurchaserRequestData(
        purchaser = purchaser ?: throw Util.missingProperty("purchaser", "purchaser", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CartPurchaserRequestData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("purchaser")
    purchaserDataAdapter.toJson(writer, value_.purchaser)
    writer.endObject()
  }
}
