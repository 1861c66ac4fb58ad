/*
 * Reads and writes SegmentVehicleResponse.Carpool as a JSON object containing only rules; layout
 * is transient and is never read or written. fromJson records whether "rules" appeared and chooses
 * between the plain constructor and the cached defaults constructor accordingly.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.VehicleRulesResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class SegmentVehicleResponse_CarpoolJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SegmentVehicleResponse.Carpool>() {
    /**
     * The only key read; every other key, including "layout", is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rules")

    private val nullableVehicleRulesResponseAdapter: JsonAdapter<VehicleRulesResponse?> = moshi.adapter(VehicleRulesResponse::class.java,
            emptySet(), "rules")

    @Volatile
    private var constructorRef: Constructor<SegmentVehicleResponse.Carpool>? = null

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("SegmentVehicleResponse.Carpool").append(')')
    }

    override fun fromJson(reader: JsonReader): SegmentVehicleResponse.Carpool {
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
                    // Same as clearing bit 1 from -1; bit 0 belongs to layout, which is never
                    // read, so it stays set.
                    mask = -3
                }
            }
        }
        reader.endObject()
        // -3 means rules was present, even as null, and the plain call lets layout take its
        // default; without the key mask stays -1 and the defaults constructor fills both.
        if (mask == -3) {
            // All parameters with defaults are set, invoke the constructor directly
            return SegmentVehicleResponse.Carpool(rules = rules)
        } else {
            // Reflectively invoke the synthetic defaults constructor (lookup cached)
            val localConstructor: Constructor<SegmentVehicleResponse.Carpool> = this.constructorRef ?: SegmentVehicleResponse.Carpool::class.java.getDeclaredConstructor(List::class.java,
                    VehicleRulesResponse::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Cached so the reflective lookup runs once per adapter instance.
                this.constructorRef = it
            }
            // The null passed for layout is ignored because bit 0 is set in every mask that
            // reaches here, so layout gets its default.
            return localConstructor.newInstance(
            // Invoke with optionals provided
                    null, rules, mask,
                    // DefaultConstructorMarker
                    null
            )
        }
    }

    /**
     * Only rules is emitted; a layout set on the object does not appear in the JSON.
     */
    override fun toJson(writer: JsonWriter, value_: SegmentVehicleResponse.Carpool?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rules")
        nullableVehicleRulesResponseAdapter.toJson(writer, value_.rules)
        writer.endObject()
    }
}
