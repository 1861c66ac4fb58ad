/*
 * Converts ConditionResponse to and from JSON objects with the keys question, answer,
 * passenger_categories and age_range, and hands each value to a child adapter obtained from the
 * Moshi instance. While reading, a bit mask records which keys appeared. When all four appeared,
 * the primary constructor is called; otherwise the Kotlin default-argument constructor is called
 * through reflection and cached in a volatile field. Writing always emits the four keys in the
 * same fixed order.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ConditionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ConditionResponse>() {

    /**
     * The position of each name is the number selectName returns, and fromJson branches on 0 to 3
     * in this order, so reordering these names would route values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "question",
            "answer",
            "passenger_categories",
            "age_range"
    )

    /**
     * The capacity of 39 is exactly the length of the result: 21 characters for the prefix, 17 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("ConditionResponse")
        append(')')
    }

    /**
     * Shared by question and answer, since both hold a String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "question")

    private val nullableListOfPassengerCategoryAdapter: JsonAdapter<List<PassengerCategory>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PassengerCategory::class.java),
                    emptySet(), "passengerCategories")

    /**
     * The element type is the boxed Integer because a parameterized List type cannot take a
     * primitive int.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
                    emptySet(), "ageRange")

    /**
     * Set on the first fromJson call that misses a key, so the reflective lookup usually runs once
     * per adapter; two concurrent first calls may each look it up, and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<ConditionResponse>? = null

    override fun fromJson(reader: JsonReader): ConditionResponse {
        reader.beginObject()
        var question: String? = null
        var answer: String? = null
        var passengerCategories: List<PassengerCategory>? = null
        var ageRange: List<Int>? = null
        // Starts with every bit set, and each key read clears its own bit. Any low bit still set
        // marks a property whose default must be used. A key given with a JSON null still clears
        // its bit and passes null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    question = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    answer = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    passengerCategories = nullableListOfPassengerCategoryAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    ageRange = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name has to be skipped before its value so that the reader ends up on
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, meaning all four keys were present. For example, a
        // body with only question and answer gives -1 & ~1 & ~2 = -4. Bits 2 and 3 are still set,
        // so the else branch runs and passengerCategories and ageRange get their declared
        // defaults.
        return if (mask0 == -16) {
            ConditionResponse(
                    question,
                    answer,
                    passengerCategories,
                    ageRange
            )
        } else {
            val localConstructor: Constructor<ConditionResponse> = this.constructorRef ?:
            ConditionResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, List::class.java,
                    List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
                this.constructorRef = it
            }
            // The mask tells the constructor which parameters to replace with defaults, and the
            // trailing null fills the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                    question,
                    answer,
                    passengerCategories,
                    ageRange,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ConditionResponse?) {
        // A nullable ConditionResponse must be written through a null-safe wrapper of this adapter
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question")
        nullableStringAdapter.toJson(writer, value.question)
        writer.name("answer")
        nullableStringAdapter.toJson(writer, value.answer)
        writer.name("passenger_categories")
        nullableListOfPassengerCategoryAdapter.toJson(writer, value.passengerCategories)
        writer.name("age_range")
        nullableListOfIntAdapter.toJson(writer, value.ageRange)
        writer.endObject()
    }
}
