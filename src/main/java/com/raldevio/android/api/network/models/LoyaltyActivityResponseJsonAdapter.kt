/*
 * Maps LoyaltyActivityResponse to and from a flat JSON object of four snake_case keys. The ticket
 * and country counts share one Int adapter, and the distance uses a Long adapter. The unit goes to
 * whatever adapter Moshi supplies for DistanceUnit. fromJson fills four nullable locals in
 * whatever order keys arrive and builds the response after endObject, failing if any key is
 * missing or null. toJson always writes all four keys in declaration order.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.DistanceUnit
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class LoyaltyActivityResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoyaltyActivityResponse>() {
  /**
   * Positions here are the numbers matched in fromJson: 0 traveled_tickets, 1 visited_countries, 2
   * traveled_distance, 3 traveled_distance_unit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("traveled_tickets",
      "visited_countries", "traveled_distance", "traveled_distance_unit")

  /**
   * Serves both count fields, since both are Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "traveledTickets")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "traveledDistance")

  private val distanceUnitAdapter: JsonAdapter<DistanceUnit> =
      moshi.adapter<DistanceUnit>(DistanceUnit::class.java, emptySet(), "traveledDistanceUnit")

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("LoyaltyActivityResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): LoyaltyActivityResponse {
    var traveledTickets: Int? = null
    var visitedCountries: Int? = null
    var traveledDistance: Long? = null
    var traveledDistanceUnit: DistanceUnit? = null
    reader.beginObject()
    // Keys may come in any order. For input {"visited_countries":3,"traveled_tickets":5,...} the
    // loop first fills visitedCountries through branch 1, then traveledTickets through branch 0.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          traveledTickets = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("traveledTickets",
              "traveled_tickets", reader)
        }
        1 -> {
          visitedCountries = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("visitedCountries",
              "visited_countries", reader)
        }
        2 -> {
          traveledDistance = longAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("traveledDistance",
              "traveled_distance", reader)
        }
        3 -> {
          traveledDistanceUnit = distanceUnitAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("traveledDistanceUnit", "traveled_distance_unit", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader positioned at the next key,
          // whatever shape the unknown value has.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each elvis throws if its key never appeared, so a body lacking traveled_distance_unit fails
    // even when the other three parsed.
    return LoyaltyActivityResponse(
        traveledTickets = traveledTickets ?: throw JsonErrors.missingProperty("traveledTickets", "traveled_tickets", reader),
        visitedCountries = visitedCountries ?: throw JsonErrors.missingProperty("visitedCountries",
            "visited_countries", reader),
        traveledDistance = traveledDistance ?: throw JsonErrors.missingProperty("traveledDistance",
            "traveled_distance", reader),
        traveledDistanceUnit = traveledDistanceUnit ?: throw JsonErrors.missingProperty("traveledDistanceUnit",
            "traveled_distance_unit", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value_`: LoyaltyActivityResponse?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("traveled_tickets")
    intAdapter.toJson(writer, `value_`.traveledTickets)
    writer.name("visited_countries")
    intAdapter.toJson(writer, `value_`.visitedCountries)
    writer.name("traveled_distance")
    longAdapter.toJson(writer, `value_`.traveledDistance)
    writer.name("traveled_distance_unit")
    distanceUnitAdapter.toJson(writer, `value_`.traveledDistanceUnit)
    writer.endObject()
  }
}
