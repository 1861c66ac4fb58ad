/*
 * Reads and writes TravelReviewsStatsResponse as a JSON object, mapping each snake_case key to one
 * constructor parameter. fromJson collects values into nullable locals while the keys arrive in
 * any order, then builds the object after the object closes, throwing if count_total or
 * global_rating was absent or null. Parsing of ratings_breakdown is left to whatever adapter Moshi
 * supplies for RatingsBreakdownResponse. toJson writes all thirteen keys in their declared order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TravelReviewsStatsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TravelReviewsStatsResponse>() {
  /**
   * The position of each key is the index that selectName returns, so reordering this list means
   * renumbering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count_total", "ratings_breakdown", "global_rating",
      "staff_rating", "timeliness_rating", "seats_rating", "bus_temperature_rating",
      "departure_location_rating", "cleanliness_rating", "wifi_rating", "power_outlets_rating",
      "value_for_money_rating", "ticket_access_rating")

  /**
   * The non-null adapters serve the two required fields, and fromJson rejects a null result from
   * either of them.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "countTotal")

  private val nullableRatingsBreakdownResponseAdapter: JsonAdapter<RatingsBreakdownResponse?> =
      moshi.adapter<RatingsBreakdownResponse?>(RatingsBreakdownResponse::class.java, emptySet(),
      "ratingsBreakdown")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(),
      "globalRating")

  /**
   * Uses the boxed Double type so that JSON null can be read and written for the optional ratings,
   * and one instance serves all ten of them.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
      emptySet(), "staffRating")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("TravelReviewsStatsResponse").append(')') }

  override fun fromJson(reader: JsonReader): TravelReviewsStatsResponse {
    // These locals are nullable even for the required fields, because null here means the key has
    // not been seen yet.
    var countTotal: Int? = null
    var ratingsBreakdown: RatingsBreakdownResponse? = null
    var globalRating: Double? = null
    var staffRating: Double? = null
    var timelinessRating: Double? = null
    var seatsRating: Double? = null
    var busTemperatureRating: Double? = null
    var departureLocationRating: Double? = null
    var cleanlinessRating: Double? = null
    var wifiRating: Double? = null
    var powerOutletsRating: Double? = null
    var valueForMoneyRating: Double? = null
    var ticketAccessRating: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for a required key fails at once, and the error names both the Kotlin
        // property and the JSON key.
        0 -> countTotal = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("countTotal", "count_total", reader)
        1 -> ratingsBreakdown = nullableRatingsBreakdownResponseAdapter.fromJson(reader)
        2 -> globalRating = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("globalRating", "global_rating", reader)
        // A null value and an absent key both leave an optional rating null, and a repeated key
        // keeps the last value read.
        3 -> staffRating = nullableDoubleAdapter.fromJson(reader)
        4 -> timelinessRating = nullableDoubleAdapter.fromJson(reader)
        5 -> seatsRating = nullableDoubleAdapter.fromJson(reader)
        6 -> busTemperatureRating = nullableDoubleAdapter.fromJson(reader)
        7 -> departureLocationRating = nullableDoubleAdapter.fromJson(reader)
        8 -> cleanlinessRating = nullableDoubleAdapter.fromJson(reader)
        9 -> wifiRating = nullableDoubleAdapter.fromJson(reader)
        10 -> powerOutletsRating = nullableDoubleAdapter.fromJson(reader)
        11 -> valueForMoneyRating = nullableDoubleAdapter.fromJson(reader)
        12 -> ticketAccessRating = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned, so unrecognised keys do
          // not break parsing.
          reader.skipValue()
        }
      }
    }
    // endObject must follow the loop so that the reader is positioned past this object for any
    // enclosing parser.
    reader.endObject()
    // A required key that was never seen raises missingProperty. For example, a body with only
    // global_rating fails on count_total, while a body lacking every optional rating still
    // succeeds with those ratings left null.
    return TravelReviewsStatsResponse(
        countTotal = countTotal ?: throw Util.missingProperty("countTotal", "count_total", reader),
        ratingsBreakdown = ratingsBreakdown,
        globalRating = globalRating ?: throw Util.missingProperty("globalRating", "global_rating", reader),
        staffRating = staffRating,
        timelinessRating = timelinessRating,
        seatsRating = seatsRating,
        busTemperatureRating = busTemperatureRating,
        departureLocationRating = departureLocationRating,
        cleanlinessRating = cleanlinessRating,
        wifiRating = wifiRating,
        powerOutletsRating = powerOutletsRating,
        valueForMoneyRating = valueForMoneyRating,
        ticketAccessRating = ticketAccessRating
    )
  }

  override fun toJson(writer: JsonWriter, value_: TravelReviewsStatsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is passed to the writer, with the optional values going through nullable adapters
    // that accept null, so the same thirteen names always appear in declaration order.
    writer.beginObject()
    writer.name("count_total")
    intAdapter.toJson(writer, value_.countTotal)
    writer.name("ratings_breakdown")
    nullableRatingsBreakdownResponseAdapter.toJson(writer, value_.ratingsBreakdown)
    writer.name("global_rating")
    doubleAdapter.toJson(writer, value_.globalRating)
    writer.name("staff_rating")
    nullableDoubleAdapter.toJson(writer, value_.staffRating)
    writer.name("timeliness_rating")
    nullableDoubleAdapter.toJson(writer, value_.timelinessRating)
    writer.name("seats_rating")
    nullableDoubleAdapter.toJson(writer, value_.seatsRating)
    writer.name("bus_temperature_rating")
    nullableDoubleAdapter.toJson(writer, value_.busTemperatureRating)
    writer.name("departure_location_rating")
    nullableDoubleAdapter.toJson(writer, value_.departureLocationRating)
    writer.name("cleanliness_rating")
    nullableDoubleAdapter.toJson(writer, value_.cleanlinessRating)
    writer.name("wifi_rating")
    nullableDoubleAdapter.toJson(writer, value_.wifiRating)
    writer.name("power_outlets_rating")
    nullableDoubleAdapter.toJson(writer, value_.powerOutletsRating)
    writer.name("value_for_money_rating")
    nullableDoubleAdapter.toJson(writer, value_.valueForMoneyRating)
    writer.name("ticket_access_rating")
    nullableDoubleAdapter.toJson(writer, value_.ticketAccessRating)
    writer.endObject()
  }
}
