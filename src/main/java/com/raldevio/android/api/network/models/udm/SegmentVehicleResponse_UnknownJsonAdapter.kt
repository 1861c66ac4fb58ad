/*
 * Converts JSON objects carrying only a rules key into SegmentVehicleResponse.Unknown and back,
 * ignoring every other key. As in the other segment adapters, a mask records whether rules
 * appeared; a cached reflective defaults constructor is used when it did not, and the leading List
 * parameter always keeps its default.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.VehicleRulesResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class SegmentVehicleResponse_UnknownJsonAdapter(moshi: Moshi): JsonAdapter<SegmentVehicleResponse.Unknown>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rules")

    /**
     * Used for both reading and writing the only mapped field.
     */
    private val nullableVehicleRulesResponseAdapter: JsonAdapter<VehicleRulesResponse?> = moshi.adapter(VehicleRulesResponse::class.java, emptySet(), "rules")

    /**
     * Filled on the first read that lacks rules, then reused by later reads.
     */
    @Volatile
    private var constructorRef: Constructor<SegmentVehicleResponse.Unknown>? = null

    override fun toString(): String {
        // 52 = 21 for the prefix + 30 for the type name + 1 for ')'.
        val result = StringBuilder(52)
        result.append("GeneratedJsonAdapter(").append("SegmentVehicleResponse.Unknown")
        result.append(')')

        return result.toString()
    }

    override fun fromJson(reader: JsonReader): SegmentVehicleResponse.Unknown {
        reader.beginObject()
        var rules: VehicleRulesResponse? = null
        // Cleared bits mark optional parameters that were present in the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rules = nullableVehicleRulesResponseAdapter.fromJson(reader)
                    // Bit 1 stands for rules; bit 0, for the leading List parameter, stays set.
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -3 is -1 with only bit 1 cleared, meaning rules was present, even as null.
        return if (mask == -3) {
            SegmentVehicleResponse.Unknown(
                rules = rules
            )
        } else {
            val local = this.constructorRef ?:
            SegmentVehicleResponse.Unknown::class.java.getDeclaredConstructor(List::class.java, VehicleRulesResponse::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }

            // null for the leading List parameter takes its default because bit 0 of mask is set.
            local.newInstance(null, rules, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SegmentVehicleResponse.Unknown?) {
        // Null input is rejected; wrap with nullSafe() for nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rules")
        nullableVehicleRulesResponseAdapter.toJson(writer, value.rules)
        writer.endObject()
    }
}
