/*
 * Lets a purchase list survive bad entries. Moshi asks the Factory for an adapter, and it returns
 * this one, wrapped with nullSafe, only for a plain List<UserPurchaseResponse>. Each array element
 * is read into a value tree and handed to the element adapter Moshi supplies. A JsonDataException
 * drops that element, while any other failure ends the whole read.
 */
package com.raldevio.android.api.network.models.adapters

import app.logging.Logger
import com.raldevio.android.api.network.models.UserPurchaseResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads a user's purchases one by one: a purchase its adapter can't read is logged and left out,
 * so one bad purchase doesn't fail the whole list.
 */
class SkipBadElementsPurchaseListAdapter(
    private val purchaseAdapter: JsonAdapter<UserPurchaseResponse>,
    private val logger: Logger
) : JsonAdapter<List<UserPurchaseResponse>>() {

    override fun fromJson(reader: JsonReader): List<UserPurchaseResponse> {
        val purchases = mutableListOf<UserPurchaseResponse>()
        // A value that is not an array throws here, outside the catch, so the whole list fails.
        reader.beginArray()
        while (reader.hasNext()) {
            // The element is read whole first, so the reader stays in step when it fails.
            val json = reader.readJsonValue()
            try {
                // An element that converts to null, such as a JSON null, is dropped too, so
                // [valid, wrong-typed, null] yields one purchase and the list holds no nulls.
                purchaseAdapter.fromJsonValue(json)?.let { purchases.add(it) }
            } catch (e: JsonDataException) {
                logger.error("SkipBadElementsPurchaseListAdapter", e, "Skipped a purchase that could not be read")
            }
        }
        reader.endArray()
        return purchases
    }

    override fun toJson(writer: JsonWriter, value: List<UserPurchaseResponse>?) {
        writer.beginArray()
        // Behind nullSafe, a null list is written as JSON null before it reaches here.
        value?.forEach { purchaseAdapter.toJson(writer, it) }
        writer.endArray()
    }

    /**
     * Takes only an unannotated List<UserPurchaseResponse>; every other type falls through to Moshi.
     */
    class Factory(private val logger: Logger) : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
            if (annotations.isEmpty() &&
                Types.equals(type, Types.newParameterizedType(List::class.java, UserPurchaseResponse::class.java))
            ) SkipBadElementsPurchaseListAdapter(moshi.adapter(UserPurchaseResponse::class.java), logger).nullSafe()
            else null
    }
}
