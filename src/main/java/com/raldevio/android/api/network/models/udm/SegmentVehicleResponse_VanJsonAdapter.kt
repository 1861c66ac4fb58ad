/*
 * Converts JSON objects with the keys driver, layout and rules into SegmentVehicleResponse.Van and
 * back, in the same way as the Shuttle adapter. Values pass through adapters taken from Moshi, and
 * the required driver must be present and non-null or reading fails. Optional layout and rules are
 * tracked in a bit mask: when either is missing, a defaults constructor found by reflection and
 * cached in constructorRef supplies its default. toJson always emits all three keys in a fixed
 * order.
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

class SegmentVehicleResponse_VanJsonAdapter(moshi: Moshi): JsonAdapter<SegmentVehicleResponse.Van>() {
    /**
     * The when branches in fromJson depend on this order: 0 driver, 1 layout, 2 rules.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("driver", "layout", "rules")

    private val driverPositionAdapter: JsonAdapter<DriverPosition> = moshi.adapter(DriverPosition::class.java, emptySet(),
        "driverPosition")

    private val nullableListOfVehicleFloorResponseAdapter: JsonAdapter<List<VehicleFloorResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VehicleFloorResponse::class.java), emptySet(),
            "layout")

    private val nullableVehicleRulesResponseAdapter: JsonAdapter<VehicleRulesResponse> = moshi.adapter(VehicleRulesResponse::class.java, emptySet(), "rules")

    /**
     * Lazily cached reflective constructor; volatile publication lets other threads reuse it, and
     * a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SegmentVehicleResponse.Van>? = null

    override fun toString(): String {
        // 48 = 21 for the prefix + 26 for "SegmentVehicleResponse.Van" + 1 for ')'.
        val result = StringBuilder(48)
        result.append("GeneratedJsonAdapter(").append("SegmentVehicleResponse.Van")
        result.append(')')

        return result.toString()
    }

    override fun fromJson(reader: JsonReader): SegmentVehicleResponse.Van {
        reader.beginObject()
        var driverPosition: DriverPosition? = null
        var layout: List<VehicleFloorResponse>? = null
        var rules: VehicleRulesResponse? = null
        // Cleared bits mark optional parameters that were present in the JSON
        var mask = -1
        while (reader.hasNext()) {
            // Keys not in options return -1 and are skipped together with their whole value,
            // nested or not.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for driver throws immediately; its absence is reported after
                // endObject.
                0 -> driverPosition = driverPositionAdapter.fromJson(reader) ?: throw unexpectedNull("driverPosition", "driver", reader)
                1 -> {
                    layout = nullableListOfVehicleFloorResponseAdapter.fromJson(reader)
                    // Bit 1 cleared means layout was supplied, so the constructor keeps the given
                    // value instead of the default.
                    mask = mask and 2.inv()
                }
                2 -> {
                    rules = nullableVehicleRulesResponseAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -7 equals -1 with bits 1 and 2 cleared; for example, if only driver and rules appear,
        // mask is -5 and the defaults constructor fills in layout.
        return if (mask == -7) {
            SegmentVehicleResponse.Van(
                driverPosition = driverPosition ?: throw missingProperty("driverPosition", "driver", reader),
                layout = layout,
                rules = rules
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                SegmentVehicleResponse.Van::class.java.getDeclaredConstructor(DriverPosition::class.java, List::class.java, VehicleRulesResponse::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // driver is checked before the reflective call, so a missing driver fails with
            // missingProperty and never reaches the constructor.
            localConstructor.newInstance(driverPosition ?: throw missingProperty("driverPosition", "driver", reader), layout, rules, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SegmentVehicleResponse.Van?) {
        // Null input is rejected; callers must wrap the adapter with nullSafe().
        if (value == null) {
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
