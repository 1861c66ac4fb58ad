/*
 * Converts LoyaltyTransactionResponse to and from a JSON object with eight keys. One adapter per
 * value type is fetched from Moshi at construction and reused across fields. fromJson accepts the
 * keys in any order and skips unknown ones. Six required fields throw if an adapter yields null or
 * if the key is absent. The two amount fields accept null and absence alike. toJson rejects a null
 * transaction, then writes all eight keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class LoyaltyTransactionResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LoyaltyTransactionResponse>() {
  /**
   * The indexes 0 to 7 returned by selectName follow this order, so adding or moving a key means
   * renumbering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("purchase_id", "travel_date",
      "origin_city", "destination_city", "is_roundtrip", "is_cancelled", "rewarded_amount",
      "redeemed_amount")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "purchaseID")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "travelDate")

  /**
   * This adapter serves both origin_city and destination_city, and booleanAdapter serves both
   * flags. The lookup labels name only the first property that uses each one.
   */
  private val loyaltyCityResponseAdapter: JsonAdapter<LoyaltyCityResponse> =
      moshi.adapter(LoyaltyCityResponse::class.java, emptySet(), "originCity")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isRoundtrip")

  /**
   * Because its type is nullable, fromJson stores its result without a null check. It is shared by
   * rewarded_amount and redeemed_amount.
   */
  private val nullableAccountBalanceResponseAdapter:
      JsonAdapter<AccountBalanceResponse?> =
      moshi.adapter(AccountBalanceResponse::class.java, emptySet(), "rewardedAmount")

  /**
   * The capacity of 48 is 21 characters for "GeneratedJsonAdapter(", 26 for the class name and 1
   * for the closing parenthesis.
   */
  public override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter(").append("LoyaltyTransactionResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): LoyaltyTransactionResponse? {
    var purchaseID: Long? = null
    var travelDate: String? = null
    var originCity: LoyaltyCityResponse? = null
    var destinationCity: LoyaltyCityResponse? = null
    var isRoundtrip: Boolean? = null
    var isCancelled: Boolean? = null
    var rewardedAmount: AccountBalanceResponse? = null
    var redeemedAmount: AccountBalanceResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each required branch throws as soon as its adapter returns null, naming both the
        // property and the JSON key. If a key is repeated, the later value overwrites the earlier
        // one.
        0 -> purchaseID = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("purchaseID", "purchase_id", reader)

        1 -> travelDate = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("travelDate", "travel_date", reader)

        2 -> originCity = loyaltyCityResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("originCity", "origin_city", reader)

        3 -> destinationCity = loyaltyCityResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("destinationCity", "destination_city", reader)

        4 -> isRoundtrip = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isRoundtrip", "is_roundtrip", reader)

        5 -> isCancelled = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isCancelled", "is_cancelled", reader)

        // Whatever the adapter returns, null included, is stored unchecked. An absent key keeps
        // the initial null, so a JSON null and a missing key give the same result.
        6 -> rewardedAmount = nullableAccountBalanceResponseAdapter.fromJson(reader)
        7 -> redeemedAmount = nullableAccountBalanceResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required holders that are still null here mean their key never appeared, which throws
    // Util.missingProperty. The two amounts pass through as they are.
    return LoyaltyTransactionResponse(
        purchaseID = purchaseID ?: throw Util.missingProperty("purchaseID",
            "purchase_id", reader),
        travelDate = travelDate ?: throw Util.missingProperty("travelDate", "travel_date",
            reader),
        originCity = originCity ?: throw Util.missingProperty("originCity",
            "origin_city", reader),
        destinationCity = destinationCity ?: throw Util.missingProperty("destinationCity",
            "destination_city", reader),
        isRoundtrip = isRoundtrip ?: throw Util.missingProperty("isRoundtrip",
            "is_roundtrip", reader),
        isCancelled = isCancelled ?: throw Util.missingProperty("isCancelled",
            "is_cancelled", reader),
        rewardedAmount = rewardedAmount,
        redeemedAmount = redeemedAmount
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoyaltyTransactionResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("purchase_id")
    longAdapter.toJson(writer, value_.purchaseID)
    writer.name("travel_date")
    stringAdapter.toJson(writer, value_.travelDate)
    writer.name("origin_city")
    loyaltyCityResponseAdapter.toJson(writer, value_.originCity)
    writer.name("destination_city")
    loyaltyCityResponseAdapter.toJson(writer, value_.destinationCity)
    writer.name("is_roundtrip")
    booleanAdapter.toJson(writer, value_.isRoundtrip)
    writer.name("is_cancelled")
    booleanAdapter.toJson(writer, value_.isCancelled)
    // The amount keys are always written, even when their values are null. The null is handed to
    // the nullable adapter, and each name must be written before its value.
    writer.name("rewarded_amount")
    nullableAccountBalanceResponseAdapter.toJson(writer, value_.rewardedAmount)
    writer.name("redeemed_amount")
    nullableAccountBalanceResponseAdapter.toJson(writer, value_.redeemedAmount)
    writer.endObject()
  }
}
