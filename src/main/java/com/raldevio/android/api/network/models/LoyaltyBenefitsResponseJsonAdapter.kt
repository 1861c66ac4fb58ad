/*
 * Reads and writes LoyaltyBenefitsResponse as a JSON object carrying one number under
 * "cashback_rate", passed through Moshi's Double adapter. Other keys are skipped on input. The
 * rate must be present and non-null or parsing fails.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class LoyaltyBenefitsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoyaltyBenefitsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cashback_rate")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "cashbackRate")

  /**
   * 45 is 21 prefix characters plus 23 for the class name plus one parenthesis.
   */
  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("LoyaltyBenefitsResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): LoyaltyBenefitsResponse {
    var cashbackRate: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If cashback_rate appears twice, the later value replaces the earlier one.
        0 -> cashbackRate = doubleAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("cashbackRate",
            "cashback_rate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoyaltyBenefitsResponse(
        cashbackRate = cashbackRate ?: throw JsonErrors.missingProperty("cashbackRate", "cashback_rate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value_`: LoyaltyBenefitsResponse?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output is always exactly {"cashback_rate":<number>}, whatever extra keys the input held,
    // since those were never kept.
    writer.beginObject()
    writer.name("cashback_rate")
    doubleAdapter.toJson(writer, `value_`.cashbackRate)
    writer.endObject()
  }
}
