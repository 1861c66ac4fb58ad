/*
 * Converts BillingAddressResponse to and from a one-key JSON object that holds country_code as a
 * string. fromJson skips every other key and keeps the last country_code it sees. It throws if
 * that value is null or never appears. toJson rejects a null value and writes the single key.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class BillingAddressResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<BillingAddressResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("country_code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "countryCode")

  /**
   * Capacity 44 is 21 + 22 + 1, the exact length of GeneratedJsonAdapter(BillingAddressResponse).
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BillingAddressResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): BillingAddressResponse {
    var countryCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> countryCode = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("countryCode", "country_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also discards a nested object or array under an unknown key, which keeps the
          // reader aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BillingAddressResponse(
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "country_code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BillingAddressResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("country_code")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.endObject()
  }
}
