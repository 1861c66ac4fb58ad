/*
 * Reads and writes CartTripPassengerResponse JSON using one delegate adapter per property type,
 * each built once from the Moshi instance. fromJson collects each key into a nullable local and
 * records in mask0 which defaulted properties were present. When all of them were present it calls
 * the primary constructor. Otherwise it calls Kotlin's synthetic default-arguments constructor,
 * found by reflection and cached in constructorRef, so absent keys take the data class defaults.
 * toJson writes every property under its JSON name in a fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CartTripPassengerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CartTripPassengerResponse>() {
    /**
     * Positions in this list are the indices that the when in fromJson branches on, and indices 3
     * through 9 match the constructor parameter positions whose bits mask0 tracks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category", "first_name",
            "last_name", "wheelchair", "age", "selected_seats", "answers", "phone", "discounts",
            "selected_classes")
    private val passengerCategoryAdapter: JsonAdapter<PassengerCategory> =
            moshi.adapter(PassengerCategory::class.java, emptySet(), "category")
    /**
     * Shared by first_name, last_name and phone.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "firstName")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = 
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "wheelchair")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "age")
    private val nullableListOfSelectedSeatResponseAdapter: JsonAdapter<List<SelectedSeatResponse>?>
            = moshi.adapter(Types.newParameterizedType(List::class.java, SelectedSeatResponse::class.java),
            emptySet(), "selectedSeats")
    private val nullableListOfPassengerAnswerResponseAdapter: JsonAdapter<List<PassengerAnswerResponse>?>
            = moshi.adapter(Types.newParameterizedType(List::class.java,
            PassengerAnswerResponse::class.java), emptySet(), "answers")
    /**
     * Unlike the list adapters above, these two have non-nullable types, so fromJson rejects a
     * JSON null for discounts or selected_classes instead of storing it.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "discounts")
    private val listOfCartSelectedClassDataAdapter: JsonAdapter<List<CartSelectedClassData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CartSelectedClassData::class.java),
            emptySet(), "selectedClasses")
    /**
     * Holds the reflected default-arguments constructor after its first lookup. Volatile makes a
     * write from one thread visible to the others, and concurrent first calls may each look it up
     * before one of them stores it.
     */
    @Volatile
    private var constructorRef: Constructor<CartTripPassengerResponse>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "CartTripPassengerResponse" + ")"
    }

    override fun fromJson(reader: JsonReader): CartTripPassengerResponse {
        reader.beginObject()
        // Bits of defaulted properties that were present in the JSON are cleared
        var mask0 = -1
        var category: PassengerCategory? = null
        var firstName: String? = null
        var lastName: String? = null
        var wheelchair: Boolean? = null
        var age: Int? = null
        var selectedSeats: List<SelectedSeatResponse>? = null
        var answers: List<PassengerAnswerResponse>? = null
        var phone: String? = null
        var discounts: List<String>? = null
        var selectedClasses: List<CartSelectedClassData>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // category is required and non-null: a JSON null throws here, and an absent key
                // throws at construction.
                0 -> {
                    val result = passengerCategoryAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("category", "category", reader)
                    }
                    category = result
            }
                // first_name and last_name have no defaults and accept null, so they clear no bit.
                1 -> firstName = nullableStringAdapter.fromJson(reader)
                2 -> lastName = nullableStringAdapter.fromJson(reader)
                3 -> {
                    wheelchair = nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null is
                    // kept: {"wheelchair": null} yields null, while an absent key leaves the bit
                    // set and yields the default false.
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    age = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    selectedSeats = nullableListOfSelectedSeatResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    answers = nullableListOfPassengerAnswerResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    // A key that is present must hold a non-null list, and only an absent key
                    // falls back to emptyList().
                    val result = listOfStringAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("discounts", "discounts", reader)
                    }
                    discounts = result
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    val result = listOfCartSelectedClassDataAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("selectedClasses", "selected_classes", reader)
                    }
                    selectedClasses = result
                    mask0 = mask0 and 0x200.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present, so the primary constructor can be used
        if (mask0 == -1017) {
            // -1017 is -1 with bits 0x8 through 0x200 cleared, that is -1 minus 0x3F8. The casts
            // below hold because both lists were read as non-null on this path.
            return CartTripPassengerResponse(
                category = category ?: throw Util.missingProperty("category", "category", reader),
                firstName = firstName,
                lastName = lastName,
                wheelchair = wheelchair,
                age = age,
                selectedSeats = selectedSeats,
                answers = answers,
                phone = phone,
                discounts = discounts as List<String>,
                selectedClasses = selectedClasses as List<CartSelectedClassData>
            )
        }
        // The synthetic constructor takes the ten properties, the mask as an Int and a marker
        // parameter. For example, JSON without phone leaves bit 0x80 set, giving mask0 = -1017 +
        // 128 = -889, and the constructor substitutes phone's default null.
        val localConstructor: Constructor<CartTripPassengerResponse> = this.constructorRef ?:
                CartTripPassengerResponse::class.java.getDeclaredConstructor(PassengerCategory::class.java,
                String::class.java, String::class.java, Boolean::class.javaObjectType,
                Int::class.javaObjectType, List::class.java, List::class.java,
                String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // A missing category still throws missingProperty before the reflective call, and the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            category ?: throw Util.missingProperty("category", "category", reader),
            firstName,
            lastName,
            wheelchair,
            age,
            selectedSeats,
            answers,
            phone,
            discounts,
            selectedClasses,
            mask0,
            null
        )
    }

    /**
     * A null value throws instead of writing JSON null. Null properties go to the nullable
     * adapters, and whether those keys then appear in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: CartTripPassengerResponse?) {
        if (value == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        passengerCategoryAdapter.toJson(writer, value.category)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("wheelchair")
        nullableBooleanAdapter.toJson(writer, value.wheelchair)
        writer.name("age")
        nullableIntAdapter.toJson(writer, value.age)
        writer.name("selected_seats")
        nullableListOfSelectedSeatResponseAdapter.toJson(writer, value.selectedSeats)
        writer.name("answers")
        nullableListOfPassengerAnswerResponseAdapter.toJson(writer, value.answers)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("discounts")
        listOfStringAdapter.toJson(writer, value.discounts)
        writer.name("selected_classes")
        listOfCartSelectedClassDataAdapter.toJson(writer, value.selectedClasses)
        writer.endObject()
    }
}
