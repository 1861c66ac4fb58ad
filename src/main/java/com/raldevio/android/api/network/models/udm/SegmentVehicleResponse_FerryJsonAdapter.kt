/*
 * Reads and writes SegmentVehicleResponse.Ferry as a JSON object holding only rules, while the
 * transient layout is left to its default. fromJson notes whether "rules" appeared and either
 * calls the constructor directly or uses the cached defaults constructor.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.VehicleRulesResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class SegmentVehicleResponse_FerryJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SegmentVehicleResponse.Ferry>() {
    /**
     * Only "rules" is matched; all other keys and their values are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rules")

    private val nullableVehicleRulesResponseAdapter: JsonAdapter<VehicleRulesResponse?> = moshi.adapter(VehicleRulesResponse::class.java,
            emptySet(), "rules")

    @Volatile
    private var constructorRef: Constructor<SegmentVehicleResponse.Ferry>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("SegmentVehicleResponse.Ferry").append(')')
    }

    override fun fromJson(reader: JsonReader): SegmentVehicleResponse.Ferry {
        var rules: VehicleRulesResponse? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    rules = nullableVehicleRulesResponseAdapter.fromJson(reader)
                    // -3 is -1 with bit 1 (rules) cleared; bit 0 (layout) is never cleared because
                    // layout is never read.
                    mask = -3
                }
            }
        }
        reader.endObject()
        // With the key present, the direct call passes rules and leaves layout at its default;
        // without it mask stays -1 and both parameters take their defaults.
        if (mask == -3) {
            // All parameters with defaults are set, invoke the constructor directly
            return SegmentVehicleResponse.Ferry(rules = rules)
        } else {
            // Reflectively invoke the synthetic defaults constructor (lookup cached)
            val localConstructor: Constructor<SegmentVehicleResponse.Ferry> = this.constructorRef ?: SegmentVehicleResponse.Ferry::class.java.getDeclaredConstructor(List::class.java,
                    VehicleRulesResponse::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Stored so later reads that lack "rules" skip the reflective lookup.
                this.constructorRef = it
            }
            // Bit 0 is set in every mask that reaches here, so the null for layout is replaced by
            // the declared default.
            return localConstructor.newInstance(
            // Invoke with optionals provided
                    null, rules, mask,
                    // DefaultConstructorMarker
                    null
            )
        }
    }

    /**
     * Writes only rules; a Ferry with a layout loses it in JSON form, though its parcel keeps it.
     */
    override fun toJson(writer: JsonWriter, value_: SegmentVehicleResponse.Ferry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rules")
        nullableVehicleRulesResponseAdapter.toJson(writer, value_.rules)
        writer.endObject()
    }
}
