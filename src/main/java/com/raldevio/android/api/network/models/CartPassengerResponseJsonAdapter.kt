/*
 * Reads and writes CartPassengerResponse JSON through Moshi. The constructor builds delegate
 * adapters by Kotlin type, and the String adapter comes in two fields so that id's non-null rule
 * can be checked where it is read. fromJson decodes keys by their index in options, rejects a null
 * or missing id or passengerCategory, and marks in a bitmask which defaulted properties appeared.
 * That mask chooses between the plain constructor and a defaults constructor that is cached in
 * constructorRef, while toJson emits all nine keys in options order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class CartPassengerResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CartPassengerResponse>() {
    /**
     * The index of each name selects the when-branch in fromJson, so reordering this list without
     * the branches would put values into the wrong properties.
     */
    private val options: JsonReader.Options

    private val stringAdapter: JsonAdapter<String>

    private val nullableStringAdapter: JsonAdapter<String?>

    private val passengerCategoryAdapter: JsonAdapter<PassengerCategory>

    private val nullableIntAdapter: JsonAdapter<Int?>

    private val nullableBooleanAdapter: JsonAdapter<Boolean?>

    private val mapOfStringNullableStringAdapter: JsonAdapter<Map<String, String?>>

    init {

        this.options = JsonReader.Options.of("id", "first_name", "last_name",
            "passenger_category", "age", "wheelchair", "outbound_selected_seat",
            "return_selected_seat", "questions")

        val emptySet = emptySet<Annotation>()
        // stringAdapter and nullableStringAdapter wrap the same String type; the call sites in
        // fromJson enforce non-null by throwing on null.
        this.stringAdapter = moshi.adapter(String::class.java, emptySet, "id")

        this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet, "firstName")

        this.passengerCategoryAdapter = moshi.adapter(PassengerCategory::class.java, emptySet, "passengerCategory")

        // javaObjectType requests the boxed Integer adapter, which accepts JSON null where the
        // primitive int adapter would fail; the Boolean adapter below follows the same rule.
        this.nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet, "age")

        this.nullableBooleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet, "wheelchair")

        this.mapOfStringNullableStringAdapter = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet, "questions")

    }

    /**
     * A capacity of 43 is the exact length: 21 prefix characters, 21 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(43).append("GeneratedJsonAdapter(").append("CartPassengerResponse").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): CartPassengerResponse {

        // Each defaulted property read clears its bit; set bits mark properties left to their defaults.
        var mask0 = -1
        reader.beginObject()

        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var passengerCategory: PassengerCategory? = null
        var age: Int? = null
        var wheelchair: Boolean? = null
        var outboundSelectedSeat: String? = null
        var returnSelectedSeat: String? = null
        var questions: Map<String, String?>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for id throws at once, but a missing id is caught only after
                // endObject, when the constructor arguments are built.
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                // firstName and lastName have no defaults, so reading them clears no bit, and an
                // absent key leaves null.
                1 -> firstName = this.nullableStringAdapter.fromJson(reader)
                2 -> lastName = this.nullableStringAdapter.fromJson(reader)
                3 -> passengerCategory = this.passengerCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "passengerCategory", "passenger_category", reader)
                // Only the five defaulted properties own bits, 16 to 256 for indices 4 to 8, so
                // bits 1, 2, 4 and 8 always stay set.
                4 -> {
                    age = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    wheelchair = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    outboundSelectedSeat = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    returnSelectedSeat = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    // Unlike the other defaulted fields, a JSON null for questions throws instead
                    // of falling back to emptyMap.
                    questions = this.mapOfStringNullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "questions", "questions", reader)
                    mask0 = mask0 and 256.inv()
                }
            }
        }
        reader.endObject()
        // Clearing 496 (16+32+64+128+256) from -1 gives -497, so this path runs only when all five
        // defaulted keys appeared, and the cast holds because questions was then read as non-null.
        // A body without questions gives -241 and goes to the else branch, where the constructor
        // supplies emptyMap.
        if (mask0 == -497) {
            return CartPassengerResponse(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    firstName = firstName,
                    lastName = lastName,
                    passengerCategory = passengerCategory ?: throw Util.missingProperty("passengerCategory",
                            "passenger_category", reader),
                    age = age,
                    wheelchair = wheelchair,
                    outboundSelectedSeat = outboundSelectedSeat,
                    returnSelectedSeat = returnSelectedSeat,
                    questions = questions as Map<String, String?>)
        } else {
            // Some properties were absent: use the synthetic constructor that applies the defaults.
            val localConstructor: Constructor<CartPassengerResponse>? = this.constructorRef
                ?: CartPassengerResponse::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, PassengerCategory::class.java,
                    Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
                    String::class.java, Map::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask follows the nine values so the defaults constructor replaces each property
            // whose bit is still set, and null fills the marker parameter; the required properties
            // are still checked before the call.
            return localConstructor!!.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    firstName,
                    lastName,
                    passengerCategory ?: throw Util.missingProperty("passengerCategory",
                            "passenger_category", reader),
                    age,
                    wheelchair,
                    outboundSelectedSeat,
                    returnSelectedSeat,
                    questions, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CartPassengerResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys follow the order of options, so output that fromJson reads back maps each value to
        // the same property.
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("first_name")
        this.nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("last_name")
        this.nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("passenger_category")
        this.passengerCategoryAdapter.toJson(writer, value_.passengerCategory)
        writer.name("age")
        this.nullableIntAdapter.toJson(writer, value_.age)
        writer.name("wheelchair")
        this.nullableBooleanAdapter.toJson(writer, value_.wheelchair)
        writer.name("outbound_selected_seat")
        this.nullableStringAdapter.toJson(writer, value_.outboundSelectedSeat)
        writer.name("return_selected_seat")
        this.nullableStringAdapter.toJson(writer, value_.returnSelectedSeat)
        writer.name("questions")
        // questions is always written as an object, possibly empty, because the property cannot be
        // null.
        this.mapOfStringNullableStringAdapter.toJson(writer, value_.questions)
        writer.endObject()
    }

    @Volatile private var constructorRef: Constructor<CartPassengerResponse>? = null
}
