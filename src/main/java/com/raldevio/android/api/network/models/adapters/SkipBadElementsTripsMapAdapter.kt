/*
 * Reads a purchase's trips keyed by id and tolerates bad entries. The Factory supplies this
 * adapter, wrapped with nullSafe, only for a plain Map<String, PurchaseTripResponse>. Each value
 * is converted by Moshi's own trip adapter. A JsonDataException drops that id, while any other
 * failure ends the whole read.
 */
package com.raldevio.android.api.network.models.adapters

import app.logging.Logger
import com.raldevio.android.api.network.models.udm.PurchaseTripResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads a purchase's trips by id one by one: a trip its adapter can't read is logged and left
 * out, so one bad trip doesn't fail the whole purchase.
 */
class SkipBadElementsTripsMapAdapter(
    private val tripAdapter: JsonAdapter<PurchaseTripResponse>,
    private val logger: Logger
) : JsonAdapter<Map<String, PurchaseTripResponse>>() {

    override fun fromJson(reader: JsonReader): Map<String, PurchaseTripResponse> {
        // An insertion-ordered map, so the trips keep the order they have in the JSON.
        val trips = linkedMapOf<String, PurchaseTripResponse>()
        reader.beginObject()
        while (reader.hasNext()) {
            val id = reader.nextName()
            // The value is read whole before it is converted, so a failure leaves the reader at
            // the next name.
            val json = reader.readJsonValue()
            try {
                // A repeated id replaces the earlier trip, and a null value leaves the id out.
                tripAdapter.fromJsonValue(json)?.let { trips[id] = it }
            } catch (e: JsonDataException) {
                // The id goes into the log so the skipped trip can be traced.
                logger.error("SkipBadElementsTripsMapAdapter", e, "Skipped trip %s that could not be read", id)
            }
        }
        reader.endObject()
        return trips
    }

    override fun toJson(writer: JsonWriter, value: Map<String, PurchaseTripResponse>?) {
        writer.beginObject()
        value?.forEach { (id, trip) -> writer.name(id); tripAdapter.toJson(writer, trip) }
        writer.endObject()
    }

    /**
     * Takes only an unannotated Map<String, PurchaseTripResponse>; every other type falls through
     * to Moshi.
     */
    class Factory(private val logger: Logger) : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
            if (annotations.isEmpty() && Types.equals(type,
                    Types.newParameterizedType(Map::class.java, String::class.java, PurchaseTripResponse::class.java))
            ) SkipBadElementsTripsMapAdapter(moshi.adapter(PurchaseTripResponse::class.java), logger).nullSafe()
            else null
    }
}
