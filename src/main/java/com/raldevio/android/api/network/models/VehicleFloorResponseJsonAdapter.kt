/*
 * Reads and writes a VehicleFloorResponse as a JSON object with an integer level and a
 * two-dimensional cells array, handing each value to an adapter taken from Moshi at construction.
 * fromJson gathers fields in any order into nullable locals and skips unknown names. It builds the
 * result only after endObject, so both required fields can be checked first. toJson always writes
 * both names in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The generated JsonAdapter for [VehicleFloorResponse].
 */
@Suppress("unused")
class VehicleFloorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleFloorResponse>() {

    /**
     * The position in this list is what selectName returns: 0 for level, 1 for cells, and -1 for
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("level", "cells")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "level")

    /**
     * The nested Types.arrayOf describes Array<Array<VehicleCellResponse>>, so each row is itself
     * an array of cells.
     */
    private val arrayOfArrayOfVehicleCellResponseAdapter: JsonAdapter<Array<Array<VehicleCellResponse>>> =
        moshi.adapter(
            Types.arrayOf(Types.arrayOf(VehicleCellResponse::class.java)),
            emptySet(),
            "cells",
        )

    /**
     * Capacity 42 matches the result: 21 wrapper characters, 20 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString() = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("VehicleFloorResponse")
        append(')')
    }

    @Suppress("LongMethod", "NestedBlockDepth")
    override fun fromJson(reader: JsonReader): VehicleFloorResponse {
        // Null here means the field has not been seen yet; a JSON null for either field throws
        // unexpectedNull instead.
        var level: Int? = null
        var cells: Array<Array<VehicleCellResponse>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> level = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("level", "level", reader)
                1 -> cells = arrayOfArrayOfVehicleCellResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cells", "cells", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key fails here, for example {"level":2} throws missingProperty for cells.
        return VehicleFloorResponse(
            level = level ?: throw Util.missingProperty("level", "level", reader),
            cells = cells ?: throw Util.missingProperty("cells", "cells", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: VehicleFloorResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("level")
        intAdapter.toJson(writer, value_.level)
        writer.name("cells")
        arrayOfArrayOfVehicleCellResponseAdapter.toJson(writer, value_.cells)
        writer.endObject()
    }
}
