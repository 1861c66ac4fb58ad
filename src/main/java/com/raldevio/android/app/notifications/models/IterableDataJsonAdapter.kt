/*
 * Converts IterableData to and from JSON using a Moshi options table and two primitive adapters.
 * fromJson records which keys it actually read in a bitmask. When both keys are present, it calls
 * the public constructor. Otherwise it calls Kotlin's synthetic default-argument constructor
 * through reflection, so the data class defaults fill in the missing fields. That reflected
 * constructor is looked up once and cached.
 */
package com.raldevio.android.app.notifications.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IterableDataJsonAdapter(moshi: Moshi) : JsonAdapter<IterableData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isGhostPush", "campaignId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isGhostPush")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "campaignId")

    /**
     * Volatile so other threads see the cached constructor; if two threads race, both just do the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<IterableData>? = null

    override fun fromJson(reader: JsonReader): IterableData {
        reader.beginObject()
        // Placeholder values; when a field's mask bit is still set, the default constructor
        // ignores them and uses the declared default.
        var ghostPush: Boolean? = false
        var campaignId: Int? = 0
        // Each set bit marks a property that was not read and keeps its default value
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default.
                    ghostPush = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isGhostPush",
                        "isGhostPush",
                        reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    campaignId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "campaignId",
                        "campaignId",
                        reader
                    )
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()

        // -1 with bits 0 and 1 cleared equals -4, meaning both keys were read.
        return if (mask == -4) {
            IterableData(
                isGhostPush = ghostPush!!,
                campaignId = campaignId!!
            )
        } else {
            // Example: a payload with only campaignId leaves mask -3, so bit 0 stays set and
            // isGhostPush takes its default of true.
            val constructor = constructorRef ?: IterableData::class.java.getDeclaredConstructor(
                Boolean::class.java,
                Int::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            constructor.newInstance(
                ghostPush,
                campaignId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IterableData?) {
        // A null value throws here rather than writing a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isGhostPush")
        booleanAdapter.toJson(writer, value.isGhostPush)

        writer.name("campaignId")
        intAdapter.toJson(writer, value.campaignId)

        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(34)
            .append("GeneratedJsonAdapter(").append("IterableData").append(')').toString()
    }
}
