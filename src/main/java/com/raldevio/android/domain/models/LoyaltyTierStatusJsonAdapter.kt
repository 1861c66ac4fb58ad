/*
 * Converts LoyaltyTierStatus to and from a JSON object with Moshi, handing each field to an Int or
 * String adapter that is fetched once when this adapter is built. Reading matches keys by their
 * index in a fixed options list, skips unknown keys, and builds the object only after the whole
 * JSON object is consumed. Writing always emits level before status.
 */
package com.raldevio.android.domain.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoyaltyTierStatusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoyaltyTierStatus>() {
    /**
     * The order of names matters: selectName returns 0 for level and 1 for status, and these match
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("level", "status")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "level")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    override fun toString(): String {
        return StringBuilder(39).apply {
            append("GeneratedJsonAdapter(").append("LoyaltyTierStatus").append(')')
        }.toString()
    }

    /**
     * An explicit null value fails as soon as it is read, while a missing key is only reported
     * after endObject. If a key repeats, its last value wins.
     */
    override fun fromJson(reader: JsonReader): LoyaltyTierStatus {
        reader.beginObject()
        var level: Int? = null
        var status: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    level = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "level",
                        "level",
                        reader,
                    )
                }
                1 -> {
                    status = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "status",
                        reader,
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"level":2} with no status key fails here with missingProperty for status.
        return LoyaltyTierStatus(
            level = level ?: throw Util.missingProperty("level", "level", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoyaltyTierStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("level")
        this.intAdapter.toJson(writer, value_.level)
        writer.name("status")
        this.stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
