/*
 * Converts LoyaltyProfileResponse to and from a JSON object with eight keys, delegating each
 * nested value to an adapter taken from the Moshi instance once, at construction. fromJson reads
 * keys in any order into nullable locals and skips unknown keys. A null value fails at its key,
 * while an absent key fails only after the whole object has been read. toJson writes the keys in
 * the same order as the options list.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoyaltyProfileResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<LoyaltyProfileResponse>() {
    /**
     * The branch numbers in fromJson are positions in this list, so branch 3 is
     * "next_tier_status"; reordering the strings alone would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "available_balance",
            "tier_status", "next_tier_status", "available_redeems", "yearly_activity",
            "next_tier_status_activity", "benefits")

  /**
   * The last argument names the property for Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val accountBalanceResponseAdapter: JsonAdapter<AccountBalanceResponse> =
      moshi.adapter(AccountBalanceResponse::class.java, emptySet(), "availableBalance")

  /**
   * One adapter serves both tierStatus and nextTierStatus because they share a type, and the
   * activity adapter below likewise serves two properties.
   */
  private val loyaltyTierStatusResponseAdapter: JsonAdapter<LoyaltyTierStatusResponse> =
      moshi.adapter(LoyaltyTierStatusResponse::class.java, emptySet(), "tierStatus")

  private val availableRedeemsResponseAdapter: JsonAdapter<AvailableRedeemsResponse> =
      moshi.adapter(AvailableRedeemsResponse::class.java, emptySet(), "availableRedeems")

  private val loyaltyActivityResponseAdapter: JsonAdapter<LoyaltyActivityResponse> =
      moshi.adapter(LoyaltyActivityResponse::class.java, emptySet(), "yearlyActivity")

  private val loyaltyBenefitsResponseAdapter: JsonAdapter<LoyaltyBenefitsResponse> =
      moshi.adapter(LoyaltyBenefitsResponse::class.java, emptySet(), "benefits")

  /**
   * 44 is the exact length of the built text: 21 for the prefix, 22 for the class name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("LoyaltyProfileResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): LoyaltyProfileResponse {
    var userId: String? = null
    var availableBalance: AccountBalanceResponse? = null
    var tierStatus: LoyaltyTierStatusResponse? = null
    var nextTierStatus: LoyaltyTierStatusResponse? = null
    var availableRedeems: AvailableRedeemsResponse? = null
    var yearlyActivity: LoyaltyActivityResponse? = null
    var nextTierStatusActivity: LoyaltyActivityResponse? = null
    var benefits: LoyaltyBenefitsResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and overwrites the earlier value, so the last occurrence
      // wins.
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "user_id", reader)
        1 -> availableBalance = accountBalanceResponseAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("availableBalance", "available_balance", reader)
        2 -> tierStatus = loyaltyTierStatusResponseAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("tierStatus", "tier_status", reader)
        3 -> nextTierStatus = loyaltyTierStatusResponseAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("nextTierStatus", "next_tier_status", reader)
        4 -> availableRedeems = availableRedeemsResponseAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("availableRedeems", "available_redeems", reader)
        5 -> yearlyActivity = loyaltyActivityResponseAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("yearlyActivity", "yearly_activity", reader)
        6 -> nextTierStatusActivity = loyaltyActivityResponseAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("nextTierStatusActivity", "next_tier_status_activity",
                        reader)
        7 -> benefits = loyaltyBenefitsResponseAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("benefits", "benefits", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any null local here means the key was absent, since JSON nulls already threw above; for
    // example, input lacking "benefits" throws missingProperty for benefits.
    return LoyaltyProfileResponse(
        userId =
            userId ?: throw Util.missingProperty("userId", "user_id", reader),
        availableBalance = availableBalance ?: throw Util.missingProperty("availableBalance",
            "available_balance", reader),
        tierStatus = tierStatus ?: throw Util.missingProperty("tierStatus",
                "tier_status", reader),
        nextTierStatus = nextTierStatus ?: throw Util.missingProperty("nextTierStatus",
                "next_tier_status", reader),
        availableRedeems = availableRedeems ?: throw Util.missingProperty("availableRedeems",
                "available_redeems", reader),
        yearlyActivity = yearlyActivity ?: throw Util.missingProperty("yearlyActivity",
                "yearly_activity", reader),
        nextTierStatusActivity = nextTierStatusActivity ?: throw Util.missingProperty(
                "nextTierStatusActivity", "next_tier_status_activity", reader),
        benefits = benefits ?: throw Util.missingProperty("benefits", "benefits", reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null; wrapping with nullSafe() is what permits
   * null.
   */
  override fun toJson(writer: JsonWriter, value: LoyaltyProfileResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys match the names in options, so fromJson can read this output back.
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, value.userId)
    writer.name("available_balance")
    accountBalanceResponseAdapter.toJson(writer, value.availableBalance)
    writer.name("tier_status")
    loyaltyTierStatusResponseAdapter.toJson(writer, value.tierStatus)
    writer.name("next_tier_status")
    loyaltyTierStatusResponseAdapter.toJson(writer, value.nextTierStatus)
    writer.name("available_redeems")
    availableRedeemsResponseAdapter.toJson(writer, value.availableRedeems)
    writer.name("yearly_activity")
    loyaltyActivityResponseAdapter.toJson(writer, value.yearlyActivity)
    writer.name("next_tier_status_activity")
    loyaltyActivityResponseAdapter.toJson(writer, value.nextTierStatusActivity)
    writer.name("benefits")
    loyaltyBenefitsResponseAdapter.toJson(writer, value.benefits)
    writer.endObject()
  }
}
