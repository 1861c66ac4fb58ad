/*
 * Converts between JSON objects and PassengerQuestionResponse.TextQuestionResponse for Moshi,
 * using one delegate adapter per value type taken from the given Moshi instance. fromJson reads
 * the object's fields into locals through those delegates. It records in a bit mask which
 * defaultable fields were seen, then builds the instance either through the plain constructor or
 * through a reflectively found defaults constructor that is cached in constructorRef. toJson
 * writes the same seven properties back under their snake_case names.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class PassengerQuestionResponse_TextQuestionResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PassengerQuestionResponse.TextQuestionResponse>() {
    /**
     * The position in this list is the index selectName returns, so the when branches and the mask
     * bits in fromJson depend on this order: option n owns mask bit n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label",
            "enforce_unique", "validations", "conditions", "help_text", "is_optional")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "key")

    /**
     * Boxed Boolean so that enforce_unique may be null, unlike is_optional, which goes through the
     * primitive booleanAdapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "enforceUnique")

    private val nullableListOfValidationResponseAdapter:
            JsonAdapter<List<ValidationResponse>?> =
            moshi.adapter<List<ValidationResponse>?>(Types.newParameterizedType(List::class.java,
            ValidationResponse::class.java), emptySet(), "validations")

    private val nullableConditionSetResponseAdapter: JsonAdapter<ConditionSetResponse?> =
            moshi.adapter<ConditionSetResponse?>(ConditionSetResponse::class.java, emptySet(),
            "conditions")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "helpText")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            emptySet(), "isOptional")

    /**
     * A capacity of 68 is exactly the length of the result: 21 for the prefix, 46 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(").append("PassengerQuestionResponse.TextQuestionResponse").append(')')
    }

    @Volatile
    private var constructorRef:
            Constructor<PassengerQuestionResponse.TextQuestionResponse>? = null

    override fun fromJson(reader: JsonReader):
            PassengerQuestionResponse.TextQuestionResponse {
        var key: String? = null
        var label: String? = null
        var enforceUnique: Boolean? = null
        var validations: List<ValidationResponse>? = null
        var conditions: ConditionSetResponse? = null
        var helpText: String? = null
        // When is_optional is absent, bit 6 stays set and the constructor's own default replaces
        // this false.
        var isOptional: Boolean? = false
        // All bits start set and each defaultable field clears its bit when read, so a bit still
        // set means that parameter takes its default; key and label clear no bit and are checked
        // after the loop.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated name overwrites the earlier value, here and in every other
                    // branch.
                    key = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("key", "key", reader)
                }
                1 -> label = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("label", "label", reader)
                2 -> {
                    enforceUnique = nullableBooleanAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 2).inv()
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    validations =
                            nullableListOfValidationResponseAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 3).inv()
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    conditions = nullableConditionSetResponseAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 4).inv()
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    helpText = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 5).inv()
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    isOptional = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isOptional",
                            "is_optional", reader)
                    // $mask = $mask and (1 shl 6).inv()
                    mask0 = mask0 and 64.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -125 is -1 with bits 2 to 6 cleared (-1 - 4 - 8 - 16 - 32 - 64), so it means all five
        // defaultable fields appeared; in both branches a missing key or label throws
        // missingProperty.
        if (mask0 == -125) {
            // All parameters with defaults are set, invoke the constructor directly
            return PassengerQuestionResponse.TextQuestionResponse(
                    key = key ?: throw Util.missingProperty("key",
                            "key", reader),
                    label = label ?: throw Util.missingProperty("label",
                            "label", reader),
                    enforceUnique = enforceUnique,
                    validations = validations,
                    conditions = conditions,
                    helpText = helpText,
                    isOptional = isOptional!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily looked up)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            PassengerQuestionResponse.TextQuestionResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    List::class.java,
                    ConditionSetResponse::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments follow the lookup's parameter order, ending with the mask and a null
            // marker; JSON with only key, label and is_optional gives mask0 = -65, so bits 2 to 5
            // select defaults for enforceUnique, validations, conditions and helpText.
            return localConstructor.newInstance(
                    key ?: throw Util.missingProperty("key", "key",
                            reader),
                    label ?: throw Util.missingProperty("label",
                            "label", reader),
                    enforceUnique,
                    validations,
                    conditions,
                    helpText,
                    isOptional,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PassengerQuestionResponse.TextQuestionResponse?)
            {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Names are written in the same order and spelling that options reads, so toJson output
        // can be read back by fromJson.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("enforce_unique")
        nullableBooleanAdapter.toJson(writer, value.enforceUnique)
        writer.name("validations")
        nullableListOfValidationResponseAdapter.toJson(writer, value.validations)
        writer.name("conditions")
        nullableConditionSetResponseAdapter.toJson(writer, value.conditions)
        writer.name("help_text")
        nullableStringAdapter.toJson(writer, value.helpText)
        writer.name("is_optional")
        booleanAdapter.toJson(writer, value.isOptional)
        writer.endObject()
    }
}
