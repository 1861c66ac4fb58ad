/*
 * Converts LoyaltyProgramResponse to and from a JSON object with the keys tier_status, benefits
 * and required_activity. Each key is handled by a nested adapter that is fetched from Moshi once,
 * at construction. fromJson reads the keys in any order into local nullable holders and builds the
 * object only after the whole JSON object has been consumed. A null from a nested adapter
 * therefore fails at once, while a missing key fails at the end. toJson writes the three keys in a
 * fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class LoyaltyProgramResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LoyaltyProgramResponse>() {
  /**
   * The positions in this list are the indexes that selectName returns, so they must stay in step
   * with the when branches 0, 1 and 2 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tier_status", "benefits",
      "required_activity")

  private val loyaltyTierStatusResponseAdapter: JsonAdapter<LoyaltyTierStatusResponse> =
      moshi.adapter(LoyaltyTierStatusResponse::class.java, emptySet(), "tierStatus")

  private val loyaltyBenefitsResponseAdapter: JsonAdapter<LoyaltyBenefitsResponse> =
      moshi.adapter(LoyaltyBenefitsResponse::class.java, emptySet(), "benefits")

  private val loyaltyActivityResponseAdapter: JsonAdapter<LoyaltyActivityResponse> =
      moshi.adapter(LoyaltyActivityResponse::class.java, emptySet(), "requiredActivity")

  /**
   * The capacity of 44 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 22 for the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("LoyaltyProgramResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): LoyaltyProgramResponse? {
    var tierStatus: LoyaltyTierStatusResponse? = null
    var benefits: LoyaltyBenefitsResponse? = null
    var requiredActivity: LoyaltyActivityResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value overwrites the earlier one. A null result throws
        // at once with an error naming both tierStatus and tier_status.
        0 -> tierStatus = loyaltyTierStatusResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tierStatus", "tier_status", reader)

        1 -> benefits = loyaltyBenefitsResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("benefits", "benefits", reader)

        2 -> requiredActivity = loyaltyActivityResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requiredActivity", "required_activity", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence can only be detected here, because a holder that was never assigned is still null.
    // For example, an object carrying only tier_status and benefits fails on required_activity.
    return LoyaltyProgramResponse(
        tierStatus = tierStatus ?: throw Util.missingProperty("tierStatus", "tier_status", reader),
        benefits = benefits ?: throw Util.missingProperty("benefits", "benefits", reader),
        requiredActivity = requiredActivity ?: throw
            Util.missingProperty("requiredActivity", "required_activity", reader)
    )
  }

  /**
   * A null value is rejected rather than written as JSON null, so nullable use needs a nullSafe
   * wrapper around this adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: LoyaltyProgramResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tier_status")
    loyaltyTierStatusResponseAdapter.toJson(writer, value_.tierStatus)
    writer.name("benefits")
    loyaltyBenefitsResponseAdapter.toJson(writer, value_.benefits)
    writer.name("required_activity")
    loyaltyActivityResponseAdapter.toJson(writer, value_.requiredActivity)
    writer.endObject()
  }
}
