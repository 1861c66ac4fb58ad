/*
 * Lets a trip search result survive bad entries. The Factory hands Moshi this adapter, wrapped
 * with nullSafe, only for a plain List<SearchedTripResponse>. Each element becomes a value tree
 * and goes to Moshi's own trip adapter. A JsonDataException skips that trip, while any other
 * failure ends the whole read.
 */
package com.raldevio.android.api.network.models.adapters

import app.logging.Logger
import com.raldevio.android.api.network.models.udm.SearchedTripResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads a search's trips one by one: a trip its adapter can't read is logged and left out, so one
 * bad trip doesn't fail the whole poll.
 */
class SkipBadElementsTripsListAdapter(
    private val tripAdapter: JsonAdapter<SearchedTripResponse>,
    private val logger: Logger
) : JsonAdapter<List<SearchedTripResponse>>() {

    override fun fromJson(reader: JsonReader): List<SearchedTripResponse> {
        val trips = mutableListOf<SearchedTripResponse>()
        // If the value is not an array, this throws outside the catch and the list fails.
        reader.beginArray()
        while (reader.hasNext()) {
            // The element is read whole first, so the reader stays in step when it fails.
            val json = reader.readJsonValue()
            try {
                // A null result is skipped as well: [valid trip, trip with a wrong-typed field,
                // null] yields one trip.
                tripAdapter.fromJsonValue(json)?.let { trips.add(it) }
            } catch (e: JsonDataException) {
                logger.error("SkipBadElementsTripsListAdapter", e, "Skipped a trip that could not be read")
            }
        }
        reader.endArray()
        return trips
    }

    override fun toJson(writer: JsonWriter, value: List<SearchedTripResponse>?) {
        writer.beginArray()
        value?.forEach { tripAdapter.toJson(writer, it) }
        writer.endArray()
    }

    /**
     * Takes only an unannotated List<SearchedTripResponse>; every other type falls through to Moshi.
     */
    class Factory(private val logger: Logger) : JsonAdapter.Factory {
        /**
         * moshi.adapter asks for the element type, not the list, so this factory is not reached
         * again; nullSafe lets a JSON null list read as null.
         */
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
            if (annotations.isEmpty() &&
                Types.equals(type, Types.newParameterizedType(List::class.java, SearchedTripResponse::class.java))
            ) SkipBadElementsTripsListAdapter(moshi.adapter(SearchedTripResponse::class.java), logger).nullSafe()
            else null
    }
}
