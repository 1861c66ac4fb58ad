/*
 * Reads and writes VehicleCellResponse JSON through Moshi, handing each field to a per-type
 * adapter built once in the constructor. fromJson walks the object's keys and records in a bit
 * mask which defaulted fields were seen. It then builds the result either directly or through a
 * cached reflective constructor that fills in defaults for the unseen ones. toJson writes all
 * eight keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.Gender
import com.raldevio.android.api.network.models.enums.SeatAmenity
import com.raldevio.android.api.network.models.enums.VehicleCellType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleCellResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleCellResponse>() {
        /**
         * The capacity 41 is the exact length of the returned text: 21 for
         * "GeneratedJsonAdapter(", 19 for the class name and 1 for the closing parenthesis.
         */
        public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("VehicleCellResponse").append(')') 
        }

    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson; a name not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "availability",
            "id", "display_name", "amenities", "gender", "prices", "wheelchair_only")

    private val vehicleCellTypeAdapter: JsonAdapter<VehicleCellType> =
        moshi.adapter(VehicleCellType::class.java, emptySet(), "type")

    /**
     * Shared by availability and wheelchairOnly, just as nullableStringAdapter serves both id and
     * display_name.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "availability")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableListOfSeatAmenityAdapter: JsonAdapter<List<SeatAmenity>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SeatAmenity::class.java),
            emptySet(), "amenities")

    private val nullableGenderAdapter: JsonAdapter<Gender?> = moshi.adapter(Gender::class.java,
            emptySet(), "gender")

    private val nullableListOfSpecificSeatPriceResponseAdapter:
            JsonAdapter<List<SpecificSeatPriceResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SpecificSeatPriceResponse::class.java),
            emptySet(), "priceDeltas")

    @Volatile
    private var constructorRef: Constructor<VehicleCellResponse>? = null

    override fun fromJson(reader: JsonReader): VehicleCellResponse {
        var type: VehicleCellType? = null
        var availability: Boolean? = null
        var id: String? = null
        var displayName: String? = null
        var amenities: List<SeatAmenity>? = null
        var gender: Gender? = null
        var priceDeltas: List<SpecificSeatPriceResponse>? = null
        var wheelchairOnly: Boolean? = null
        // Starts with all bits set; bit n stands for constructor parameter n, and bits 1 to 7, the
        // seven fields with defaults, are cleared as their keys are read. Bit 0, for type, is
        // never cleared because type has no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // type
                    type = vehicleCellTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    // availability
                    availability = nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // replaces the field's default; 0xfffffffd has only bit 1 at zero.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // id
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // display_name
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // amenities
                    amenities = nullableListOfSeatAmenityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // gender
                    gender = nullableGenderAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // priceDeltas
                    priceDeltas = nullableListOfSpecificSeatPriceResponseAdapter.fromJson(reader)
                    // Example: "prices": null gives priceDeltas null, whereas a missing "prices"
                    // key leaves bit 6 set and the constructor applies the emptyList() default.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // wheelchairOnly
                    wheelchairOnly = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff01 is the mask once all seven defaulted keys were read: bits 1 to 7 cleared, bit
        // 0 and bits 8 and up still set. For example, JSON with only type and id leaves
        // 0xfffffffb, so the reflective path runs.
        if (mask0 == 0xffffff01.toInt()) {
            // All parameters with defaults are set, invoke the constuctor directly
            return VehicleCellResponse(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                availability = availability,
                id = id,
                displayName = displayName,
                amenities = amenities,
                gender = gender,
                priceDeltas = priceDeltas,
                wheelchairOnly = wheelchairOnly
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<VehicleCellResponse> = this.constructorRef ?:
                VehicleCellResponse::class.java.getDeclaredConstructor(VehicleCellType::class.java,
                Boolean::class.javaObjectType, String::class.java, String::class.java, List::class.java,
                Gender::class.java, List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The trailing mask tells the defaults constructor to use defaults for the parameters
            // whose bits are still set; the final null fills the marker parameter.
            return localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                availability,
                id,
                displayName,
                amenities,
                gender,
                priceDeltas,
                wheelchairOnly,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: VehicleCellResponse?) {
        if (value == null) {
            // Null is rejected instead of written; callers needing a JSON null use the nullSafe()
            // wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        vehicleCellTypeAdapter.toJson(writer, value.type)
        writer.name("availability")
        nullableBooleanAdapter.toJson(writer, value.availability)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("display_name")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("amenities")
        nullableListOfSeatAmenityAdapter.toJson(writer, value.amenities)
        writer.name("gender")
        nullableGenderAdapter.toJson(writer, value.gender)
        writer.name("prices")
        nullableListOfSpecificSeatPriceResponseAdapter.toJson(writer, value.priceDeltas)
        writer.name("wheelchair_only")
        nullableBooleanAdapter.toJson(writer, value.wheelchairOnly)
        writer.endObject()
    }
}
