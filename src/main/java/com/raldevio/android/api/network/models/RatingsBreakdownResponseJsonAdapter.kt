/*
 * Converts RatingsBreakdownResponse to and from a JSON object whose keys are the strings "1"
 * through "5", each holding one nullable Int count. Reading walks the object once. It matches each
 * name against a prebuilt options table and routes every value through one shared nullable Int
 * adapter. Writing emits the five keys in fixed order. Keys outside the table are discarded, and a
 * key never seen leaves its count null.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class RatingsBreakdownResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RatingsBreakdownResponse>() {
    /**
     * The list order drives fromJson's branches: "1" selects index 0 and "5" selects index 4, so
     * reordering this list would swap the counts.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("1", "2", "3", "4", "5")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "oneStar")

    override fun fromJson(reader: JsonReader): RatingsBreakdownResponse {
        reader.beginObject()
        var oneStar: Int? = null
        var twoStars: Int? = null
        var threeStars: Int? = null
        var fourStars: Int? = null
        var fiveStars: Int? = null
        while (reader.hasNext()) {
            // A key repeated in the input is read again, so its last value wins.
            when (reader.selectName(options)) {
                0 -> oneStar = this.nullableIntAdapter.fromJson(reader)
                1 -> twoStars = this.nullableIntAdapter.fromJson(reader)
                2 -> threeStars = this.nullableIntAdapter.fromJson(reader)
                3 -> fourStars = this.nullableIntAdapter.fromJson(reader)
                4 -> fiveStars = this.nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // The name and its whole value, nested or not, are consumed so the loop stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RatingsBreakdownResponse(
                oneStar,
                twoStars,
                threeStars,
                fourStars,
                fiveStars
        )
    }

    override fun toJson(writer: JsonWriter, value: RatingsBreakdownResponse?) {
        if (value == null) {
            // The adapter rejects a null object itself; wrapping it with nullSafe() writes JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("1")
        this.nullableIntAdapter.toJson(writer, value.oneStar)
        writer.name("2")
        this.nullableIntAdapter.toJson(writer, value.twoStars)
        writer.name("3")
        this.nullableIntAdapter.toJson(writer, value.threeStars)
        writer.name("4")
        this.nullableIntAdapter.toJson(writer, value.fourStars)
        writer.name("5")
        this.nullableIntAdapter.toJson(writer, value.fiveStars)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 46 is exactly the length of the finished string.
        return StringBuilder(46).apply {
            append("GeneratedJsonAdapter(")
            append("RatingsBreakdownResponse")
            append(')')
        }.toString()
    }
}
