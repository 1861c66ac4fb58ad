/*
 * Reads and writes LoyaltyProfile.Go as a JSON object with snake_case keys. Each nested value is
 * handed to an adapter obtained from Moshi, and the two integer, two tier and two activity fields
 * share one adapter per type. All eight properties are required. An explicit null fails while
 * reading, and a key that never appears fails after the object closes. No default values are
 * applied.
 */
package com.raldevio.android.domain.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LoyaltyProfileJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoyaltyProfile.Go>() {
  /**
   * The position of each name is the index that selectName returns, so this order must stay
   * aligned with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("available_balance", "tier_status", "next_tier_status",
      "redeems_available", "tickets_count_until_redeems", "yearly_activity",
      "next_tier_status_activity", "benefits")

  private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(), "availableBalance")

  private val loyaltyTierStatusAdapter: JsonAdapter<LoyaltyTierStatus> =
      moshi.adapter(LoyaltyTierStatus::class.java, emptySet(), "tierStatus")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "redeemsAvailable")

  private val loyaltyActivityAdapter: JsonAdapter<LoyaltyActivity> =
      moshi.adapter(LoyaltyActivity::class.java, emptySet(), "yearlyActivity")

  private val loyaltyBenefitsAdapter: JsonAdapter<LoyaltyBenefits> =
      moshi.adapter(LoyaltyBenefits::class.java, emptySet(), "benefits")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LoyaltyProfile").append(')')
  }

  /**
   * Writes all eight keys in a fixed order, each through the adapter for its type.
   */
  override fun toJson(writer: JsonWriter, value_: LoyaltyProfile.Go?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("available_balance")
    priceAdapter.toJson(writer, value_.availableBalance)
    writer.name("tier_status")
    loyaltyTierStatusAdapter.toJson(writer, value_.tierStatus)
    writer.name("next_tier_status")
    loyaltyTierStatusAdapter.toJson(writer, value_.nextTierStatus)
    writer.name("redeems_available")
    intAdapter.toJson(writer, value_.redeemsAvailable)
    writer.name("tickets_count_until_redeems")
    intAdapter.toJson(writer, value_.ticketsCountUntilRedeems)
    writer.name("yearly_activity")
    loyaltyActivityAdapter.toJson(writer, value_.yearlyActivity)
    writer.name("next_tier_status_activity")
    loyaltyActivityAdapter.toJson(writer, value_.nextTierStatusActivity)
    writer.name("benefits")
    loyaltyBenefitsAdapter.toJson(writer, value_.benefits)
    writer.endObject()
  }

  /**
   * Every local starts as null to mean "not seen yet". If a key appears twice, the later value
   * overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): LoyaltyProfile.Go {
    var availableBalance: Price? = null
    var tierStatus: LoyaltyTierStatus? = null
    var nextTierStatus: LoyaltyTierStatus? = null
    var redeemsAvailable: Int? = null
    var ticketsCountUntilRedeems: Int? = null
    var yearlyActivity: LoyaltyActivity? = null
    var nextTierStatusActivity: LoyaltyActivity? = null
    var benefits: LoyaltyBenefits? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A present but null value throws unexpectedNull, naming both the Kotlin property and the
        // JSON key.
        0 -> availableBalance = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableBalance", "available_balance", reader)
        1 -> tierStatus = loyaltyTierStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tierStatus", "tier_status", reader)
        2 -> nextTierStatus = loyaltyTierStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextTierStatus", "next_tier_status", reader)
        3 -> redeemsAvailable = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redeemsAvailable", "redeems_available", reader)
        4 -> ticketsCountUntilRedeems = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketsCountUntilRedeems", "tickets_count_until_redeems", reader)
        5 -> yearlyActivity = loyaltyActivityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("yearlyActivity", "yearly_activity", reader)
        6 -> nextTierStatusActivity = loyaltyActivityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextTierStatusActivity", "next_tier_status_activity", reader)
        7 -> benefits = loyaltyBenefitsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("benefits", "benefits", reader)
      }
    }
    reader.endObject()
    // Any property still null throws missingProperty. Arguments are evaluated in order, so the
    // first absent field in this list is the one reported.
    return LoyaltyProfile.Go(
        availableBalance = availableBalance ?: throw Util.missingProperty("availableBalance", "available_balance",
            reader),
        tierStatus = tierStatus ?: throw Util.missingProperty("tierStatus", "tier_status", reader),
        nextTierStatus = nextTierStatus ?: throw Util.missingProperty("nextTierStatus", "next_tier_status", reader),
        redeemsAvailable = redeemsAvailable ?: throw Util.missingProperty("redeemsAvailable", "redeems_available",
            reader),
        ticketsCountUntilRedeems = ticketsCountUntilRedeems ?: throw Util.missingProperty("ticketsCountUntilRedeems", "tickets_count_until_redeems", reader),
        yearlyActivity = yearlyActivity ?: throw Util.missingProperty("yearlyActivity", "yearly_activity", reader),
        nextTierStatusActivity = nextTierStatusActivity ?: throw Util.missingProperty("nextTierStatusActivity",
            "next_tier_status_activity", reader),
        benefits = benefits ?: throw Util.missingProperty("benefits", "benefits", reader)
    )
  }
}
