/*
 * Converts SegmentVehicleResponse.Bus to and from a JSON object with keys driver, layout and
 * rules, using per-field adapters fetched from Moshi once. fromJson requires driver and clears a
 * mask bit for each optional key it sees. It then calls the constructor directly when both layout
 * and rules were present, or otherwise the Kotlin defaults constructor, whose lookup is cached in
 * constructorRef. toJson writes all three keys in the same order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.VehicleFloorResponse
import com.raldevio.android.api.network.models.VehicleRulesResponse
import com.raldevio.android.api.network.models.enums.DriverPosition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class SegmentVehicleResponse_BusJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SegmentVehicleResponse.Bus>() {
    private val options: JsonReader.Options = JsonReader.Options.of("driver", "layout",
            "rules")

    /**
     * Non-nullable: a JSON null for driver throws unexpectedNull in fromJson.
     */
    private val driverPositionAdapter: JsonAdapter<DriverPosition> = moshi.adapter(DriverPosition::class.java,
            emptySet(), "driverPosition")

    private val nullableListOfVehicleFloorResponseAdapter: JsonAdapter<List<VehicleFloorResponse>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            VehicleFloorResponse::class.java), emptySet(), "layout")

    private val nullableVehicleRulesResponseAdapter: JsonAdapter<VehicleRulesResponse?> = moshi.adapter(VehicleRulesResponse::class.java,
            emptySet(), "rules")

    /**
     * Set on the first read that lacks an optional key and reused afterwards; volatile so other
     * threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<SegmentVehicleResponse.Bus>? = null

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("SegmentVehicleResponse.Bus").append(')')
    }

    override fun fromJson(reader: JsonReader): SegmentVehicleResponse.Bus {
        var driverPosition: DriverPosition? = null
        var layout: List<VehicleFloorResponse>? = null
        var rules: VehicleRulesResponse? = null
        // Bit 0 is driverPosition, which has no default, bit 1 layout and bit 2 rules; -1 starts
        // with all of them absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A repeated "driver" key overwrites the earlier value; a missing key is
                    // caught after the loop.
                    driverPosition = driverPositionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("driverPosition", "driver", reader)
                }

                1 -> {
                    layout = nullableListOfVehicleFloorResponseAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    rules = nullableVehicleRulesResponseAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both optional keys were read, even
        // as null. Example: {"driver": …, "layout": []} clears only bit 1, mask is 0xfffffffd, and
        // the reflective path gives rules its default.
        if (mask == 0xfffffff9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SegmentVehicleResponse.Bus(
                    driverPosition = driverPosition
                            ?: throw Util.missingProperty("driverPosition", "driver", reader), layout = layout, rules = rules)
        } else {
            // Reflectively invoke the synthetic defaults constructor (lookup cached)
            val localConstructor: Constructor<SegmentVehicleResponse.Bus> = this.constructorRef ?: SegmentVehicleResponse.Bus::class.java.getDeclaredConstructor(DriverPosition::class.java,
                    List::class.java, VehicleRulesResponse::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Parameters whose bit is still set take their declared default; driver is checked
            // first, and a missing one throws missingProperty.
            return localConstructor.newInstance(
            // Invoke with optionals provided
                    driverPosition ?: throw Util.missingProperty("driverPosition", "driver", reader), layout,
                    rules,
                    mask,
                    // DefaultConstructorMarker
                    null
            )
        }
    }

    /**
     * Throws for a null object; nullable layout and rules go through their adapters, so null
     * output follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SegmentVehicleResponse.Bus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("driver")
        driverPositionAdapter.toJson(writer, value_.driverPosition)
        writer.name("layout")
        nullableListOfVehicleFloorResponseAdapter.toJson(writer, value_.layout)
        writer.name("rules")
        nullableVehicleRulesResponseAdapter.toJson(writer, value_.rules)
        writer.endObject()
    }
}
