/*
 * Converts JSON objects with the keys rules, service_name and service_number into
 * SegmentVehicleResponse.Train and back. Each string field uses one shared nullable string
 * adapter, and rules uses an adapter taken from Moshi. fromJson marks each key it sees by clearing
 * a bit in a mask, then picks either the primary constructor or a cached defaults constructor.
 * Train's constructor begins with a List parameter that no JSON key fills, so that parameter
 * always takes its default.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.VehicleRulesResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class SegmentVehicleResponse_TrainJsonAdapter(moshi: Moshi): JsonAdapter<SegmentVehicleResponse.Train>() {
    /**
     * Indices 0, 1 and 2 returned by selectName match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rules", "service_name",
        "service_number")

    private val nullableVehicleRulesResponseAdapter: JsonAdapter<VehicleRulesResponse?> = moshi.adapter(VehicleRulesResponse::class.java, emptySet(), "rules")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "serviceName")

    /**
     * Cached defaults constructor, shared across calls and threads; a concurrent first use may
     * look it up twice with the same result.
     */
    @Volatile
    private var constructorRef: Constructor<SegmentVehicleResponse.Train>? = null

    override fun toString(): String {
        // 50 = 21 for the prefix + 28 for the type name + 1 for ')'.
        val result = StringBuilder(50)
        result.append("GeneratedJsonAdapter(").append("SegmentVehicleResponse.Train")
        result.append(')')
        return result.toString()
    }

    override fun fromJson(reader: JsonReader): SegmentVehicleResponse.Train {
        reader.beginObject()
        var rules: VehicleRulesResponse? = null
        var serviceName: String? = null
        var serviceNumber: String? = null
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
                    // Bits 1 to 3 stand for the second to fourth constructor parameters; bit 0
                    // belongs to the leading List parameter and is never cleared.
                    mask = mask and 2.inv()
                }
                1 -> {
                    serviceName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                2 -> {
                    serviceNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -15 is -1 with bits 1, 2 and 3 cleared, so all three keys appeared; the named-argument
        // call leaves the leading List parameter to its default.
        return if (mask == -15) {
            SegmentVehicleResponse.Train(
                rules = rules,
                serviceName = serviceName,
                serviceNumber = serviceNumber
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                SegmentVehicleResponse.Train::class.java.getDeclaredConstructor(List::class.java, VehicleRulesResponse::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The leading null is ignored because bit 0 of mask is still set, which makes the
            // defaults constructor use that parameter's default value.
            localConstructor.newInstance(
                null,
                rules,
                serviceName,
                serviceNumber,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SegmentVehicleResponse.Train?) {
        // Null input is rejected; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Whether a null field's name and value are actually written depends on the writer's
        // serializeNulls setting.
        writer.name("rules")
        nullableVehicleRulesResponseAdapter.toJson(writer, value.rules)
        writer.name("service_name")
        nullableStringAdapter.toJson(writer, value.serviceName)
        writer.name("service_number")
        nullableStringAdapter.toJson(writer, value.serviceNumber)
        writer.endObject()
    }
}
