/*
 * Converts ConditionSetResponse to and from JSON objects with the keys all, any and none, each a
 * list of ConditionResponse handled by one shared list adapter from Moshi. fromJson records the
 * keys present in a bit mask. It constructs directly when all three appear, and otherwise uses the
 * default-argument constructor found by reflection and cached in constructorRef. toJson always
 * names the three keys in that order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ConditionSetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ConditionSetResponse>() {

    /**
     * Position fixes the index selectName returns: all is 0, any is 1 and none is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "all",
            "any",
            "none"
    )

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("ConditionSetResponse")
        append(')')
    }

    /**
     * One adapter serves all three properties because they share the type
     * List<ConditionResponse>?. Each element is converted by whatever adapter Moshi supplies for
     * ConditionResponse.
     */
    private val nullableListOfConditionResponseAdapter:
            JsonAdapter<List<ConditionResponse>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ConditionResponse::class.java),
                    emptySet(), "all")

    @Volatile
    private var constructorRef: Constructor<ConditionSetResponse>? = null

    override fun fromJson(reader: JsonReader): ConditionSetResponse {
        reader.beginObject()
        var all: List<ConditionResponse>? = null
        var any: List<ConditionResponse>? = null
        var none: List<ConditionResponse>? = null
        // Bits 0, 1 and 2 stand for all, any and none, and each is cleared when its key is read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    all = nullableListOfConditionResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    any = nullableListOfConditionResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    none = nullableListOfConditionResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its low three bits cleared. For example, a body holding only any leaves -1
        // & ~2 = -3, so all and none keep their bits and receive the empty-list defaults. An
        // explicit JSON null for a key passes null instead of the default.
        return if (mask0 == -8) {
            ConditionSetResponse(
                    all,
                    any,
                    none
            )
        } else {
            // The parameter types mirror the three list properties, followed by the Int mask and
            // the marker that the Kotlin default-argument constructor takes.
            val localConstructor: Constructor<ConditionSetResponse> = this.constructorRef ?:
            ConditionSetResponse::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                    all,
                    any,
                    none,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ConditionSetResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("all")
        nullableListOfConditionResponseAdapter.toJson(writer, value.all)
        writer.name("any")
        nullableListOfConditionResponseAdapter.toJson(writer, value.any)
        writer.name("none")
        nullableListOfConditionResponseAdapter.toJson(writer, value.none)
        writer.endObject()
    }
}
