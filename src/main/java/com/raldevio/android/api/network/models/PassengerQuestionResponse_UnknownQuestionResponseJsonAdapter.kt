/*
 * Converts between JSON objects and PassengerQuestionResponse.UnknownQuestionResponse for Moshi.
 * It follows the same flow as the text-question adapter: read into locals, track a mask, then
 * construct, but with four fields. Here every field, key and label included, owns a mask bit. An
 * object missing key or label is therefore still built, with the constructor's defaults filling
 * the gaps instead of a missingProperty error.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PassengerQuestionResponse_UnknownQuestionResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PassengerQuestionResponse.UnknownQuestionResponse>() {
    /**
     * Indexes 0 to 3 returned by selectName for these names are also the mask bits cleared in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label",
            "conditions", "is_optional")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "key")

    private val nullableConditionSetResponseAdapter: JsonAdapter<ConditionSetResponse?> =
            moshi.adapter<ConditionSetResponse?>(ConditionSetResponse::class.java, emptySet(),
            "conditions")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            emptySet(), "isOptional")

    /**
     * 71 is the exact length: 21 for the prefix, 49 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(71) {
        append("GeneratedJsonAdapter(").append("PassengerQuestionResponse.UnknownQuestionResponse")
                .append(')')
    }

    @Volatile
    private var constructorRef:
            Constructor<PassengerQuestionResponse.UnknownQuestionResponse>? = null

    override fun fromJson(reader: JsonReader):
            PassengerQuestionResponse.UnknownQuestionResponse {
        var key: String? = null
        var label: String? = null
        var conditions: ConditionSetResponse? = null
        // When is_optional is absent, bit 3 stays set and the defaults constructor ignores this
        // false.
        var isOptional: Boolean? = false
        // All bits start set and each field read clears its own bit, so a set bit marks a
        // parameter left to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for key or label is rejected here, even though leaving the
                // name out entirely is accepted.
                0 -> {
                    key = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("key", "key", reader)
                    // $mask = $mask and (1 shl 0).inv()
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("label", "label", reader)
                    // $mask = $mask and (1 shl 1).inv()
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    conditions = nullableConditionSetResponseAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 2).inv()
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    isOptional = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isOptional",
                            "is_optional", reader)
                    // $mask = $mask and (1 shl 3).inv()
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, reached only when all four names were read;
        // key and label are then non-null, which the !! below relies on.
        if (mask0 == -16) {
            // All parameters with defaults are set, invoke the constructor directly
            return PassengerQuestionResponse.UnknownQuestionResponse(
                    key = key!!,
                    label = label!!,
                    conditions = conditions,
                    isOptional = isOptional!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily looked up)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            PassengerQuestionResponse.UnknownQuestionResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    ConditionSetResponse::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // key and label may be null here, but only while their bits are set, so the
            // constructor substitutes defaults; {"key":"a","label":"b"} gives mask0 = -4, leaving
            // bits 2 and 3 set for conditions and isOptional.
            return localConstructor.newInstance(
                    key,
                    label,
                    conditions,
                    isOptional,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes all four properties under the names options reads; a null value is rejected rather
     * than emitted as JSON null.
     */
    override fun toJson(writer: JsonWriter,
            value: PassengerQuestionResponse.UnknownQuestionResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("conditions")
        nullableConditionSetResponseAdapter.toJson(writer, value.conditions)
        writer.name("is_optional")
        booleanAdapter.toJson(writer, value.isOptional)
        writer.endObject()
    }
}
