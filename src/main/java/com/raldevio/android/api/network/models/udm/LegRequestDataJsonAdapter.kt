/*
 * Converts LegRequestData to and from a JSON object with the keys origin, destination and date.
 * Both locations go through one shared SearchLocationRequestData adapter, and the date goes
 * through a String adapter. Both adapters are looked up once from the Moshi instance passed in.
 * Reading collects each field into a local and builds the object only after the closing brace, so
 * all three keys must be present and non-null or a JsonDataException is thrown.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@OptIn(ExperimentalStdlibApi::class)
class LegRequestDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LegRequestData>() {
    /**
     * Index order here fixes the branch numbers in fromJson: 0 is origin, 1 is destination and 2
     * is date. Reordering these names without changing the branches would store values in the
     * wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("origin", "destination", "date")

    private val searchLocationRequestDataAdapter: JsonAdapter<SearchLocationRequestData> =
        moshi.adapter(
            SearchLocationRequestData::class.java,
            emptySet(),
            "origin"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "date")

    override fun toJson(
        writer: JsonWriter,
        value_: LegRequestData?
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are always written in the order origin, destination, date, whatever order they
        // arrived in.
        writer.beginObject()
        writer.name("origin")
        searchLocationRequestDataAdapter.toJson(writer, value_.origin)
        writer.name("destination")
        searchLocationRequestDataAdapter.toJson(writer, value_.destination)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LegRequestData").append(')')
    }

    override fun fromJson(reader: JsonReader): LegRequestData {
        var origin: SearchLocationRequestData? = null
        var destination: SearchLocationRequestData? = null
        var date: String? = null
        reader.beginObject()
        // A later duplicate of a key overwrites the earlier value, so two origin entries leave the
        // second one.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A key that is present with a JSON null value fails here through unexpectedNull.
                // A key that is absent is caught after the loop by missingProperty instead.
                0 -> origin = this.searchLocationRequestDataAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "origin", "origin",
                        reader
                    )

                1 -> destination = this.searchLocationRequestDataAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "destination", "destination",
                        reader
                    )

                2 -> date = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "date", "date", reader
                )

                -1 -> {
                    // selectName returns -1 for a name that is not in options. The name and its
                    // whole value, nested objects included, are skipped, so unknown keys are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so an empty object {} reports origin as the missing
        // property first.
        return LegRequestData(
            origin = origin ?: throw missingProperty("origin", "origin", reader),
            destination = destination ?: throw missingProperty(
                "destination",
                "destination",
                reader
            ),
            date = date ?: throw missingProperty("date", "date", reader)
        )
    }
}
