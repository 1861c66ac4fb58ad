/*
 * Reads and writes OperatorsWithTracker as a JSON object with the keys operator_ids and
 * tracker_url. Each value is handled by an adapter taken from the Moshi instance at construction.
 * fromJson collects both fields while walking the object and builds the model only after
 * endObject, so a missing key is detected once the whole object has been read. toJson writes both
 * keys in a fixed order.
 */
package com.raldevio.android.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OperatorsWithTrackerJsonAdapter(moshi: Moshi) : JsonAdapter<OperatorsWithTracker>() {

    /**
     * The key order here fixes the indices that selectName returns: 0 for operator_ids, 1 for
     * tracker_url and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "operator_ids",
        "tracker_url"
    )

    private val operatorIdsAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        ), emptySet(), "operatorIds"
    )

    private val trackerUrlAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "trackerUrl"
    )

    override fun fromJson(reader: JsonReader): OperatorsWithTracker {
        var operatorIds: List<String>? = null
        var trackerUrl: String? = null

        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either field throws at once, whereas a missing key is reported
                // only when the model is built.
                0 -> operatorIds = operatorIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "operatorIds", "operator_ids", reader
                )

                1 -> trackerUrl = trackerUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "trackerUrl", "tracker_url", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"operator_ids":["a"]} with no tracker_url arrives here with trackerUrl still
        // null and throws missingProperty naming tracker_url.
        return OperatorsWithTracker(
            operatorIds = operatorIds ?: throw Util.missingProperty(
                "operatorIds",
                "operator_ids", reader
            ),
            trackerUrl = trackerUrl ?: throw Util.missingProperty(
                "trackerUrl",
                "tracker_url", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: OperatorsWithTracker?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("operator_ids")
        operatorIdsAdapter.toJson(writer, value.operatorIds)
        writer.name("tracker_url")
        trackerUrlAdapter.toJson(writer, value.trackerUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OperatorsWithTracker)"
}
