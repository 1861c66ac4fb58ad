/*
 * Converts between JSON objects and IxnoDexProgramStatusResponse. The constructor resolves one
 * delegate adapter per property from the given Moshi instance. fromJson streams the object's keys,
 * matches each one to an index in a fixed option table, and stores each value in a local nullable
 * variable. It builds the response only after the closing brace. toJson writes the four keys in a
 * fixed order and hands the two optional values, even when null, to their delegates.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

/**
 * Reads and writes IxnoDexProgramStatusResponse. "eligible" and "program_details" are required,
 * while "discount_percent" and "eligible_until" may be absent or null.
 */
public class IxnoDexProgramStatusResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<IxnoDexProgramStatusResponse>() {
  /**
   * The order of these names sets the indices that selectName returns in fromJson, so reordering
   * them means changing the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eligible",
      "discount_percent", "eligible_until", "program_details")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
      "eligible")

  /**
   * Float::class.javaObjectType asks for the boxed Float type, so a JSON null "discount_percent"
   * comes back as null instead of failing as a primitive float would.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(),
      "discountPercent")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "eligibleUntil")

  private val programDetailsAdapter: JsonAdapter<IxnoDexProgramStatusResponse.ProgramDetails>
      = moshi.adapter<IxnoDexProgramStatusResponse.ProgramDetails>(IxnoDexProgramStatusResponse.ProgramDetails::class.java, emptySet(),
      "programDetails")

  public override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(").append("IxnoDexProgramStatusResponse").append(')') }

  public override fun fromJson(reader: JsonReader): IxnoDexProgramStatusResponse {
    // Every field starts null, so a required field that is still null after the loop means its key
    // never appeared.
    var eligible: Boolean? = null
    var discountPercent: Float? = null
    var eligibleUntil: String? = null
    var programDetails: IxnoDexProgramStatusResponse.ProgramDetails? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(this.options)) {
        // This rejects an explicit JSON null for "eligible"; an absent key is reported separately
        // when the object is built below.
        0 -> eligible = this.booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("eligible",
            "eligible", reader)
        // Optional fields stay null both when the key is absent and when its value is JSON null.
        1 -> discountPercent = this.nullableFloatAdapter.fromJson(reader)
        2 -> eligibleUntil = this.nullableStringAdapter.fromJson(reader)
        3 -> programDetails = this.programDetailsAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("programDetails",
            "program_details", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For -1 the name has not been consumed yet, so skipName and then skipValue drop the
          // pair; for example "extra":[1,2] passes without error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The object is built only after endObject, so a missing required key is reported once the
    // whole object has been read.
    return IxnoDexProgramStatusResponse(
        eligible = eligible ?: throw JsonErrors.missingProperty("eligible", "eligible", reader),
        discountPercent = discountPercent,
        eligibleUntil = eligibleUntil,
        programDetails = programDetails ?: throw JsonErrors.missingProperty("programDetails", "program_details", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: IxnoDexProgramStatusResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the same order as the option table.
    writer.name("eligible")
    this.booleanAdapter.toJson(writer, value_.eligible)
    writer.name("discount_percent")
    this.nullableFloatAdapter.toJson(writer, value_.discountPercent)
    writer.name("eligible_until")
    this.nullableStringAdapter.toJson(writer, value_.eligibleUntil)
    writer.name("program_details")
    this.programDetailsAdapter.toJson(writer, value_.programDetails)
    writer.endObject()
  }
}
