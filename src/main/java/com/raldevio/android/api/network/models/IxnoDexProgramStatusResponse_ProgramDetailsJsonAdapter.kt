/*
 * Converts between JSON objects and IxnoDexProgramStatusResponse.ProgramDetails, the nested type
 * that appears under "program_details" in the status response. Both keys are required and must not
 * be null. fromJson scans the keys by option index, gathers values in local nullable variables,
 * and fails after the closing brace if either key was absent. toJson writes both keys in table
 * order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

public class IxnoDexProgramStatusResponse_ProgramDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<IxnoDexProgramStatusResponse.ProgramDetails>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("discount_percent", "eligibility_in_days")

  /**
   * Float::class.java is the primitive float type, whose Moshi adapter rejects JSON null, unlike
   * the boxed type used for the optional top-level "discount_percent".
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java,
      emptySet(), "discountPercent")

  /**
   * The value must be a JSON number that an Int can represent exactly; a value such as 2.5, or one
   * outside the Int range, fails while reading.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "eligibilityInDays")

  public override fun toString(): String = buildString(67) {
    append("GeneratedJsonAdapter(").append("IxnoDexProgramStatusResponse.ProgramDetails").append(')')
  }

  public override fun fromJson(reader: JsonReader): IxnoDexProgramStatusResponse.ProgramDetails {
    var discountPercent: Float? = null
    var eligibilityInDays: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The indices 0 and 1 follow the option table order; a repeated key keeps its last value.
      when (reader.selectName(this.options)) {
        0 -> discountPercent = this.floatAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("discountPercent",
            "discount_percent", reader)
        1 -> eligibilityInDays = this.intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("eligibilityInDays",
            "eligibility_in_days", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed as a name and value pair, so extra server fields do not
          // break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"discount_percent":10} reaches this point with eligibilityInDays still null
    // and fails with a missing-property error naming "eligibility_in_days".
    return IxnoDexProgramStatusResponse.ProgramDetails(
        discountPercent = discountPercent ?: throw JsonErrors.missingProperty("discountPercent", "discount_percent", reader),
        eligibilityInDays = eligibilityInDays ?: throw JsonErrors.missingProperty("eligibilityInDays", "eligibility_in_days", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: IxnoDexProgramStatusResponse.ProgramDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("discount_percent")
    this.floatAdapter.toJson(writer, value_.discountPercent)
    writer.name("eligibility_in_days")
    this.intAdapter.toJson(writer, value_.eligibilityInDays)
    writer.endObject()
  }
}
