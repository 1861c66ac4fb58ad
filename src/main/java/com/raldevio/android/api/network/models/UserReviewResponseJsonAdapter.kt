/*
 * Reads and writes UserReviewResponse in a single pass over the JSON object, matching keys by
 * position in options and storing each value through one of two nullable delegates. No field is
 * required and none has a default, so fromJson calls the constructor directly, with no mask or
 * reflection. toJson writes the four keys back in the same order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated adapter for [UserReviewResponse]. All four fields are optional, so a
 * missing or null value decodes to null.
 */
class UserReviewResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserReviewResponse>() {
	/**
	 * Index order here must match the when branches in fromJson; any other key gets -1 and is
	 * skipped together with its whole value, nested objects included.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("global_rating", "content", "traveller_name", "review_date")

	/**
	 * The boxed Integer class is requested so a JSON null reads as null instead of failing as it
	 * would for a primitive int.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(java.lang.Integer::class.java, emptySet(), "globalRating")
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "reviewContent")

	/**
	 * Returns a string representation of the object.
	 */
	override fun toString(): String = "GeneratedJsonAdapter(UserReviewResponse)"

	override fun fromJson(reader: JsonReader): UserReviewResponse {
		reader.beginObject()
		var globalRating: Int? = null
		var reviewContent: String? = null
		var travellerName: String? = null
		var reviewDate: String? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
				0 -> globalRating = nullableIntAdapter.fromJson(reader)
				1 -> reviewContent = nullableStringAdapter.fromJson(reader)
				2 -> travellerName = nullableStringAdapter.fromJson(reader)
				// A repeated key overwrites the earlier value, so the last occurrence wins.
				3 -> reviewDate = nullableStringAdapter.fromJson(reader)
			}
		}
		reader.endObject()
		return UserReviewResponse(
				globalRating = globalRating,
				reviewContent = reviewContent,
				travellerName = travellerName,
				reviewDate = reviewDate
		)
	}

	override fun toJson(writer: JsonWriter, value: UserReviewResponse?) {
		value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		writer.beginObject()
		writer.name("global_rating")
		// A null rating, like the other null fields, is dropped or written as null depending on
		// the writer's serializeNulls setting.
		nullableIntAdapter.toJson(writer, value.globalRating)
		writer.name("content")
		nullableStringAdapter.toJson(writer, value.reviewContent)
		writer.name("traveller_name")
		nullableStringAdapter.toJson(writer, value.travellerName)
		writer.name("review_date")
		nullableStringAdapter.toJson(writer, value.reviewDate)
		writer.endObject()
	}
}
