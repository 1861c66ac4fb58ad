/*
 * Turns a JSON object into a LoyaltyProfile.Go and back, handing each field to a Moshi adapter for
 * its type that is looked up once in the constructor. fromJson matches keys against a fixed option
 * list and collects values into local nullable variables. It builds the object only after the
 * whole JSON object is read, so keys may come in any order. All eight properties are required and
 * non-null on read, and toJson always writes all eight keys in the same fixed order.
 */
package com.raldevio.android.domain.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LoyaltyProfile_GoJsonAdapter(moshi: Moshi) : JsonAdapter<LoyaltyProfile.Go>() {
  /**
   * Each name's index here is its branch number in fromJson's when, so reordering or inserting a
   * name must be matched there or values land in the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("available_balance",
      "tier_status", "next_tier_status", "redeems_available", "tickets_count_until_redeems",
      "yearly_activity", "next_tier_status_activity", "benefits")

  private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(),
      "availableBalance")

  private val loyaltyTierStatusAdapter: JsonAdapter<LoyaltyTierStatus> =
      moshi.adapter(LoyaltyTierStatus::class.java, emptySet(), "tierStatus")

  /**
   * One Int adapter serves both redeemsAvailable and ticketsCountUntilRedeems, and the tier-status
   * and activity adapters each serve two properties as well, so the last argument names only the
   * first property that uses each adapter.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "redeemsAvailable")

  private val loyaltyActivityAdapter: JsonAdapter<LoyaltyActivity> =
      moshi.adapter(LoyaltyActivity::class.java, emptySet(), "yearlyActivity")

  private val loyaltyBenefitsAdapter: JsonAdapter<LoyaltyBenefits> =
      moshi.adapter(LoyaltyBenefits::class.java, emptySet(), "benefits")

  /**
   * Capacity 39 is exactly the length of "GeneratedJsonAdapter(LoyaltyProfile.Go)": 21 + 17 + 1
   * characters.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LoyaltyProfile.Go").append(')') }

  /**
   * A key that is present with a JSON null fails at once with unexpectedNull, while a key that
   * never appears fails after endObject with missingProperty. Both messages name the Kotlin
   * property and its JSON key. If a key repeats, the last value wins.
   */
  public override fun fromJson(reader: JsonReader): LoyaltyProfile.Go {
    var availableBalance: Price? = null
    var tierStatus: com.raldevio.android.domain.models.LoyaltyTierStatus? = null
    var nextTierStatus: com.raldevio.android.domain.models.LoyaltyTierStatus? = null
    var redeemsAvailable: Int? = null
    var ticketsCountUntilRedeems: Int? = null
    var yearlyActivity: com.raldevio.android.domain.models.LoyaltyActivity? = null
    var nextTierStatusActivity: com.raldevio.android.domain.models.LoyaltyActivity? = null
    var benefits: com.raldevio.android.domain.models.LoyaltyBenefits? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> availableBalance = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableBalance", "available_balance", reader)
        1 -> tierStatus = loyaltyTierStatusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tierStatus", "tier_status", reader)
        2 -> nextTierStatus = loyaltyTierStatusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nextTierStatus", "next_tier_status", reader)
        // Numbers that are not whole or do not fit in an Int are rejected inside intAdapter.
        3 -> redeemsAvailable = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("redeemsAvailable", "redeems_available", reader)
        4 -> ticketsCountUntilRedeems = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ticketsCountUntilRedeems", "tickets_count_until_redeems",
                reader)
        5 -> yearlyActivity = loyaltyActivityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("yearlyActivity", "yearly_activity", reader)
        6 -> nextTierStatusActivity = loyaltyActivityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nextTierStatusActivity", "next_tier_status_activity", reader)
        7 -> benefits = loyaltyBenefitsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("benefits", "benefits", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested objects or arrays, so the
          // loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing properties are checked in constructor-argument order, so with both tier_status and
    // benefits absent the error reports tierStatus.
    return LoyaltyProfile.Go(
        availableBalance = availableBalance ?: throw Util.missingProperty("availableBalance", "available_balance", reader),
        tierStatus = tierStatus ?: throw Util.missingProperty("tierStatus", "tier_status", reader),
        nextTierStatus = nextTierStatus ?: throw Util.missingProperty("nextTierStatus", "next_tier_status", reader),
        redeemsAvailable = redeemsAvailable ?: throw Util.missingProperty("redeemsAvailable", "redeems_available", reader),
        ticketsCountUntilRedeems = ticketsCountUntilRedeems ?: throw Util.missingProperty("ticketsCountUntilRedeems", "tickets_count_until_redeems", reader),
        yearlyActivity = yearlyActivity ?: throw Util.missingProperty("yearlyActivity", "yearly_activity", reader),
        nextTierStatusActivity = nextTierStatusActivity ?: throw Util.missingProperty("nextTierStatusActivity", "next_tier_status_activity", reader),
        benefits = benefits ?: throw Util.missingProperty("benefits", "benefits", reader)
    )
  }

  /**
   * A null value is refused rather than written as JSON null, so a caller that needs null output
   * must wrap this adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: LoyaltyProfile.Go?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are emitted in declaration order, whatever order they were read in.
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
}
