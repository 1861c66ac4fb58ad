/*
 * Converts a JSON object to LoyaltyActivity and back with Moshi, passing each value to an int,
 * long or DistanceUnit adapter taken from the Moshi instance when the adapter is built. fromJson
 * accepts the keys in any order, collects them in nullable locals, ignores unknown keys, and
 * builds the object only after the whole JSON object has been read. toJson writes the four keys in
 * a fixed order, so output from toJson is accepted again by fromJson.
 */
package com.raldevio.android.domain.models

import com.squareup.moshi.internal.Util as JsonErrors
import com.raldevio.android.api.network.models.enums.DistanceUnit
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoyaltyActivityJsonAdapter(moshi: Moshi) : JsonAdapter<LoyaltyActivity>() {

    /**
     * selectName returns a key's index in this list, so the when branches 0 to 3 in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "traveled_tickets", "visited_countries", "traveled_distance",
            "traveled_distance_unit")

    /**
     * One int adapter serves both traveledTickets and visitedCountries.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "traveledTickets")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "traveledDistance")

    private val distanceUnitAdapter: JsonAdapter<DistanceUnit> = moshi.adapter(DistanceUnit::class.java,
            emptySet(), "traveledDistanceUnit")

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("LoyaltyActivity").append(')')
        }
    }

    /**
     * An explicit JSON null for any field throws unexpectedNull at once; if a key appears twice,
     * the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): LoyaltyActivity {
        reader.beginObject()
        var traveledTickets: Int? = null
        var visitedCountries: Int? = null
        var traveledDistance: Long? = null
        var traveledDistanceUnit: DistanceUnit? = null
        while (reader.hasNext()) {
            // selectName gives -1 for a name not in options, which reaches the skip branch.
            when (reader.selectName(options)) {
                0 -> {
                    traveledTickets = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                            "traveledTickets", "traveled_tickets", reader)
                }
                1 -> {
                    visitedCountries = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                            "visitedCountries", "visited_countries", reader)
                }
                2 -> {
                    traveledDistance = longAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                            "traveledDistance", "traveled_distance", reader)
                }
                3 -> {
                    traveledDistanceUnit = distanceUnitAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                            "traveledDistanceUnit", "traveled_distance_unit", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName then skipValue discard an unknown key together with its whole
                    // value, nested objects or arrays included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields are checked only here: JSON holding just the first three keys throws
        // missingProperty for traveled_distance_unit.
        return LoyaltyActivity(
                traveledTickets = traveledTickets ?: throw JsonErrors.missingProperty(
                        "traveledTickets", "traveled_tickets", reader),
                visitedCountries = visitedCountries ?: throw JsonErrors.missingProperty(
                        "visitedCountries", "visited_countries", reader),
                traveledDistance = traveledDistance ?: throw JsonErrors.missingProperty(
                        "traveledDistance", "traveled_distance", reader),
                traveledDistanceUnit = traveledDistanceUnit ?: throw JsonErrors.missingProperty(
                        "traveledDistanceUnit", "traveled_distance_unit", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null; callers needing null output wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LoyaltyActivity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("traveled_tickets")
        intAdapter.toJson(writer, value_.traveledTickets)
        writer.name("visited_countries")
        intAdapter.toJson(writer, value_.visitedCountries)
        writer.name("traveled_distance")
        longAdapter.toJson(writer, value_.traveledDistance)
        writer.name("traveled_distance_unit")
        distanceUnitAdapter.toJson(writer, value_.traveledDistanceUnit)
        writer.endObject()
    }
}
