/*
 * Converts JSON objects with the keys driver, layout and rules into SegmentVehicleResponse.Shuttle
 * and back, handing each value to an adapter obtained from the Moshi instance given to the
 * constructor. fromJson accepts the keys in any order and records in a bit mask which optional
 * parameters were present. It then builds the object through the primary constructor when
 * everything was given, or otherwise through a defaults constructor found by reflection and cached
 * in constructorRef. toJson always writes the three keys in the same fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.raldevio.android.api.network.models.VehicleFloorResponse
import com.raldevio.android.api.network.models.VehicleRulesResponse
import com.raldevio.android.api.network.models.enums.DriverPosition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class SegmentVehicleResponse_ShuttleJsonAdapter(moshi: Moshi): JsonAdapter<SegmentVehicleResponse.Shuttle>() {
    /**
     * The position of each name is the index selectName returns in fromJson (0 driver, 1 layout, 2
     * rules), so reordering this list means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("driver", "layout", "rules")

    private val driverPositionAdapter: JsonAdapter<DriverPosition> = moshi.adapter(DriverPosition::class.java, emptySet(),
        "driverPosition")

    private val nullableListOfVehicleFloorResponseAdapter: JsonAdapter<List<VehicleFloorResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VehicleFloorResponse::class.java), emptySet(),
            "layout")

    private val nullableVehicleRulesResponseAdapter: JsonAdapter<VehicleRulesResponse> = moshi.adapter(VehicleRulesResponse::class.java, emptySet(), "rules")

    /**
     * Holds the reflectively found defaults constructor; volatile so other threads see it once it
     * is set, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SegmentVehicleResponse.Shuttle>? = null

    override fun toString(): String {
        // Capacity 52 is exactly 21 characters of prefix, 30 of type name and 1 closing
        // parenthesis.
        val result = StringBuilder(52)
        result.append("GeneratedJsonAdapter(").append("SegmentVehicleResponse.Shuttle")
        result.append(')')

        return result.toString()
    }

    override fun fromJson(reader: JsonReader): SegmentVehicleResponse.Shuttle {
        reader.beginObject()
        var driverPosition: DriverPosition? = null
        var layout: List<VehicleFloorResponse>? = null
        var rules: VehicleRulesResponse? = null
        // Cleared bits mark optional parameters that were present in the JSON
        var mask = -1
        // A repeated key simply overwrites the value read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // driver is required and non-null: an explicit null fails here, while a missing
                // key is caught only after the loop.
                0 -> driverPosition = driverPositionAdapter.fromJson(reader) ?: throw unexpectedNull("driverPosition", "driver", reader)
                1 -> {
                    layout = nullableListOfVehicleFloorResponseAdapter.fromJson(reader)
                    // Clearing bit 1 records that layout appeared, even with a null value, so its
                    // default is not substituted.
                    mask = mask and 2.inv()
                }
                2 -> {
                    rules = nullableVehicleRulesResponseAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -7 is -1 with bits 1 and 2 cleared, meaning layout and rules both appeared and no
        // default is needed; for example, JSON with only driver leaves mask at -1 and takes the
        // else branch.
        return if (mask == -7) {
            SegmentVehicleResponse.Shuttle(
                driverPosition = driverPosition ?: throw missingProperty("driverPosition", "driver", reader),
                layout = layout,
                rules = rules
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            SegmentVehicleResponse.Shuttle::class.java.getDeclaredConstructor(DriverPosition::class.java, List::class.java, VehicleRulesResponse::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The mask tells the defaults constructor which parameters to replace with their
            // declared defaults; the final null fills the marker parameter.
            localConstructor.newInstance(driverPosition ?: throw missingProperty("driverPosition", "driver", reader), layout, rules, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SegmentVehicleResponse.Shuttle?) {
        if (value == null) {
            // Null input is rejected; callers that need null support wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("driver")
        driverPositionAdapter.toJson(writer, value.driverPosition)
        writer.name("layout")
        nullableListOfVehicleFloorResponseAdapter.toJson(writer, value.layout)
        writer.name("rules")
        nullableVehicleRulesResponseAdapter.toJson(writer, value.rules)
        writer.endObject()
    }
}
