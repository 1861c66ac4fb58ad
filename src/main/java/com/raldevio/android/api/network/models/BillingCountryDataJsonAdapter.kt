/*
 * Maps BillingCountryData to and from a JSON object whose only recognized key is country_code. Its
 * logic matches the address adapter key for key. Unknown keys are skipped, and a null or absent
 * country_code throws. toJson refuses a null value and writes only that key.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class BillingCountryDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<BillingCountryData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("country_code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "countryCode")

  /**
   * Capacity 40 is 21 + 18 + 1, the exact length of GeneratedJsonAdapter(BillingCountryData).
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BillingCountryData").append(')')
  }

  override fun fromJson(reader: JsonReader): BillingCountryData {
    var countryCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> countryCode = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("countryCode", "country_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BillingCountryData(
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "country_code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BillingCountryData?) {
    // This adapter only writes non-null objects; a nullable value needs the nullSafe wrapper named
    // in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("country_code")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.endObject()
  }
}
