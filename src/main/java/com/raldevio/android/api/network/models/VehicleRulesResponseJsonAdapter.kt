/*
 * Reads and writes VehicleRulesResponse, where all three fields may be null and two have Kotlin
 * defaults. fromJson tracks which defaulted fields were actually read in a bit mask. If both were
 * read, it calls the normal constructor. Otherwise it calls the synthetic defaults constructor,
 * which fills each unread field with its declared default. toJson writes all three keys in fixed
 * order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("unused")
class VehicleRulesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleRulesResponse>() {

    /**
     * The indices 0, 1 and 2 from selectName line up with the constructor parameter positions used
     * as mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "gendered_seat",
        "max_number_of_gendered_seat",
        "seat_selection_advised",
    )

    /**
     * One Boolean adapter serves both gendered_seat and seat_selection_advised.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isGenderedSeat")

    private val nullableGenderedSeatCountResponseAdapter: JsonAdapter<GenderedSeatCountResponse?> =
        moshi.adapter(GenderedSeatCountResponse::class.java, emptySet(), "maxNumberOfGenderedSeat")

    @Volatile
    private var constructorRef: Constructor<VehicleRulesResponse>? = null

    override fun toString() = buildString(42) {
        append("GeneratedJsonAdapter(").append("VehicleRulesResponse").append(')')
    }

    @Suppress("LongMethod", "NestedBlockDepth")
    override fun fromJson(reader: JsonReader): VehicleRulesResponse {
        var isGenderedSeat: Boolean? = null
        var maxNumberOfGenderedSeat: GenderedSeatCountResponse? = null
        var isSeatSelectionAdvised: Boolean? = null
        // Starts with every bit set, meaning "use the default"; reading parameter i clears bit i.
        var mask1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No mask bit is cleared because isGenderedSeat has no default, so an absent key
                // simply leaves it null.
                0 -> isGenderedSeat = nullableBooleanAdapter.fromJson(reader)
                1 -> {
                    maxNumberOfGenderedSeat = nullableGenderedSeatCountResponseAdapter.fromJson(reader)
                    // Clears bit 1 (value 2), so the read value, even a JSON null, replaces the
                    // null default.
                    mask1 = mask1 and 2.inv()
                }
                2 -> {
                    isSeatSelectionAdvised = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with bits 1 and 2 cleared is -7. With only gendered_seat present, the mask stays -1
        // and both defaults (null and false) are applied.
        return if (mask1 == -7) {
            // All optional arguments are present
            VehicleRulesResponse(
                isGenderedSeat = isGenderedSeat,
                maxNumberOfGenderedSeat = maxNumberOfGenderedSeat,
                isSeatSelectionAdvised = isSeatSelectionAdvised,
            )
        } else {
            // The generated constructor with optionals is needed
            val localConstructorRef = this.constructorRef ?: VehicleRulesResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                GenderedSeatCountResponse::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType, // mask of the arguments that were not read
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot that distinguishes the
            // synthetic constructor.
            localConstructorRef.newInstance(
                isGenderedSeat,
                maxNumberOfGenderedSeat,
                isSeatSelectionAdvised,
                mask1,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VehicleRulesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gendered_seat")
        nullableBooleanAdapter.toJson(writer, value_.isGenderedSeat)
        writer.name("max_number_of_gendered_seat")
        nullableGenderedSeatCountResponseAdapter.toJson(writer, value_.maxNumberOfGenderedSeat)
        writer.name("seat_selection_advised")
        nullableBooleanAdapter.toJson(writer, value_.isSeatSelectionAdvised)
        writer.endObject()
    }
}
