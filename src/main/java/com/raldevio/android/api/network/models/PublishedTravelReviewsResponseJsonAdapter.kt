/*
 * Turns a JSON object holding a "data" array into a PublishedTravelReviewsResponse and back,
 * reading each array element through the adapter Moshi supplies for UserReviewResponse. fromJson
 * walks the object's keys once, keeps only "data" and skips every other key, while toJson always
 * writes exactly that one key.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PublishedTravelReviewsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PublishedTravelReviewsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Fetched once at construction so every parse reuses the same list adapter, with the element
     * type carried by the parameterized List type.
     */
    private val listOfUserReviewResponseAdapter: JsonAdapter<List<UserReviewResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, UserReviewResponse::class.java), emptySet(), "data")

    override fun toString(): String = StringBuilder(52).apply {
        append("GeneratedJsonAdapter(").append("PublishedTravelReviewsResponse").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): PublishedTravelReviewsResponse {
        var data: List<UserReviewResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here straight away, while a missing key fails only
                // after the whole object has been read.
                0 -> data = listOfUserReviewResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PublishedTravelReviewsResponse(
                data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PublishedTravelReviewsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfUserReviewResponseAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
