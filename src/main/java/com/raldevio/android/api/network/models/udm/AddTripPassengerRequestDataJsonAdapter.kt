/*
 * Moshi adapter that writes and reads AddTripPassengerRequestData, delegating each field to a
 * sub-adapter fetched once at construction. toJson emits all six keys in a fixed order. fromJson
 * tracks in a bit mask which defaulted properties appeared. When all five did, it calls the
 * primary constructor; otherwise it calls Kotlin's synthetic default-argument constructor through
 * reflection so absent fields get their declared defaults. That constructor is cached in a
 * volatile field shared across calls.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class AddTripPassengerRequestDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddTripPassengerRequestData>() {

    /**
     * Key order fixes the indices returned by selectName, from 0 for category through 5 for
     * selected_fares; reordering breaks the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category",
        "wheelchair", "age", "discounts", "selected_classes", "selected_fares")

    private val passengerCategoryAdapter: JsonAdapter<PassengerCategory> =
        moshi.adapter(PassengerCategory::class.java, emptySet(), "category")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "needsWheelchair")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "age")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "discounts")

    private val nullableListOfCartSelectedClassDataAdapter: JsonAdapter<List<CartSelectedClassData>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CartSelectedClassData::class.java), emptySet(), "selectedClasses")

    private val nullableListOfCartSelectedFaresDataAdapter: JsonAdapter<List<CartSelectedFaresData>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CartSelectedFaresData::class.java), emptySet(), "selectedFares")

    /**
     * Synthetic default-argument constructor, cached after its first reflective lookup; a
     * concurrent first use just repeats the lookup and stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AddTripPassengerRequestData>? = null
    override fun toJson(writer: JsonWriter, value_: AddTripPassengerRequestData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key, including wheelchair and discounts even when they equal their
        // defaults.
        writer.beginObject()
        writer.name("category")
        passengerCategoryAdapter.toJson(writer, value_.category)
        writer.name("wheelchair")
        booleanAdapter.toJson(writer, value_.needsWheelchair)
        writer.name("age")
        nullableIntAdapter.toJson(writer, value_.age)
        writer.name("discounts")
        listOfStringAdapter.toJson(writer, value_.discounts)
        writer.name("selected_classes")
        nullableListOfCartSelectedClassDataAdapter.toJson(writer, value_.selectedClasses)
        writer.name("selected_fares")
        nullableListOfCartSelectedFaresDataAdapter.toJson(writer, value_.selectedFares)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(49) {
            append("GeneratedJsonAdapter(").append("AddTripPassengerRequestData")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AddTripPassengerRequestData {
        var category: PassengerCategory? = null
        // Starts as false, but the mask, not this value, decides whether the default is applied
        // when the key is absent.
        var needsWheelchair: Boolean? = false
        var age: Int? = null
        var discounts: List<String>? = null
        var selectedClasses: List<CartSelectedClassData>? = null
        var selectedFares: List<CartSelectedFaresData>? = null
        val localMask_0: Int
        reader.beginObject()
        // All bits set: bit n stands for constructor parameter n, and each defaulted field clears
        // its bit once its key is read. Bit 0 (category) has no default and is never cleared.
        var localMask_1: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    category = passengerCategoryAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("category", "category", reader)
                }
                1 -> {
                    needsWheelchair = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("needsWheelchair", "wheelchair", reader)
                    localMask_1 = localMask_1 and 0x2.inv()
                }
                2 -> {
                    // An explicit null is accepted and still clears the bit, so the field stays
                    // null rather than taking its default, which is also null.
                    age = nullableIntAdapter.fromJson(reader)
                    localMask_1 = localMask_1 and 0x4.inv()
                }
                3 -> {
                    // A JSON null for discounts throws instead of falling back to the empty list
                    // default.
                    discounts = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("discounts", "discounts", reader)
                    localMask_1 = localMask_1 and 0x8.inv()
                }
                4 -> {
                    selectedClasses = nullableListOfCartSelectedClassDataAdapter.fromJson(reader)
                    localMask_1 = localMask_1 and 0x10.inv()
                }
                5 -> {
                    selectedFares = nullableListOfCartSelectedFaresDataAdapter.fromJson(reader)
                    localMask_1 = localMask_1 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        localMask_0 = localMask_1
        // 0xffffffc1 is -1 with bits 0x2 through 0x20 cleared, reached only when all five
        // defaulted keys appeared. Example: a payload with only category and age leaves mask
        // 0xfffffffb, so the else branch runs.
        if (localMask_0 == 0xffffffc1.toInt()) {
            // Non-null after mask check: each bit cleared means its field was present in the payload.
            return AddTripPassengerRequestData(
                category = category ?: throw Util.missingProperty("category", "category", reader),
                needsWheelchair = needsWheelchair!!,
                age = age,
                discounts = discounts!!,
                selectedClasses = selectedClasses,
                selectedFares = selectedFares,
            )
        } else {
            val localConstructorRef: Constructor<AddTripPassengerRequestData>? =
            this.constructorRef
            // Arguments mirror the six properties, then the int mask telling the constructor which
            // parameters to default, then null for the DefaultConstructorMarker slot. A missing
            // category throws here as well.
            return (localConstructorRef ?:
            AddTripPassengerRequestData::class.java.getDeclaredConstructor(
                            PassengerCategory::class.java, Boolean::class.javaPrimitiveType,
                            Int::class.javaObjectType, List::class.java, List::class.java,
                            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }).newInstance( category ?: throw
            Util.missingProperty("category", "category", reader), needsWheelchair, age, discounts,
                selectedClasses, selectedFares, localMask_0, null)
        }
    }
}
