/*
 * Reads and writes RaldevioErrorDetails as a JSON object with seven keys, where type and code are
 * required and the other five may be absent. fromJson records in a bit mask which optional keys
 * appeared. When all five appeared it calls the constructor directly. Otherwise it calls the
 * Kotlin default-argument constructor by reflection, so the class's own defaults fill the gaps.
 * The reflected constructor is looked up once and cached in a field shared by every call on this
 * adapter.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import org.json.JSONObject

class RaldevioErrorDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RaldevioErrorDetails>() {
    /**
     * Cache for the synthetic constructor, volatile so that a value set by one thread is seen by
     * the others. Two threads starting together may both look it up, which only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RaldevioErrorDetails>? = null

    /**
     * A key's index in this list is also the bit cleared in mask0 when that key is read.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
            "code",
            "user_visible",
            "error_type",
            "action_type",
            "system_part",
            "additional_data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "code")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isUserVisible")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "errorType")

    private val nullableJSONObjectAdapter: JsonAdapter<JSONObject?> =
            moshi.adapter<JSONObject?>(JSONObject::class.java, emptySet(), "additionalData")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RaldevioErrorDetails").append(')')
    }

    override fun fromJson(reader: JsonReader): RaldevioErrorDetails {
        var type: String? = null
        var code: Int? = null
        // This is only a placeholder. When user_visible is absent its mask bit stays set, and the
        // reflected constructor ignores this value and uses the class default.
        var isUserVisible: Boolean? = false
        var errorType: String? = null
        var actionType: String? = null
        var systemPart: String? = null
        var additionalData: JSONObject? = null
        // All bits start set, which means "use the default". Reading an optional key clears its
        // bit, from bit 2 for user_visible through bit 6 for additional_data. Bits 0 and 1 belong
        // to the required type and code and are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    code = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    isUserVisible = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isUserVisible", "user_visible", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    // An explicit null is accepted for the nullable keys and still counts as
                    // provided, so the class default is not used for them.
                    errorType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    actionType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    systemPart = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    additionalData = nullableJSONObjectAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff83 is -1 with bits 2 to 6 cleared, so it matches only when all five optional
        // keys were read. If, say, error_type is missing, mask0 ends as 0xffffff8b and control
        // falls through to reflection.
        if (mask0 == 0xffffff83.toInt()) {
            // All parameters with defaults are provided, evade reflection
            return RaldevioErrorDetails(
                    type = type ?: throw Util.missingProperty("type", "type", reader),
                    code = code ?: throw Util.missingProperty("code", "code", reader),
                    isUserVisible = isUserVisible!!,
                    errorType = errorType,
                    actionType = actionType,
                    systemPart = systemPart,
                    additionalData = additionalData
            )
        }
        // Reflection with all parameters, we use a synthetic
        // DefaultConstructorMarker which must only be used from Kotlin code
        val localConstructor = this.constructorRef ?:
                RaldevioErrorDetails::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java,
                        JSONObject::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The arguments follow the constructor signature: the seven values, then the mask that
        // tells Kotlin which values to replace with defaults, then null for the
        // DefaultConstructorMarker slot. A missing type or code still throws before the call.
        return localConstructor.newInstance(
            type ?: throw Util.missingProperty("type", "type", reader),
            code ?: throw Util.missingProperty("code", "code", reader),
            isUserVisible, // isUserVisible
            errorType, // errorType
            actionType, // actionType
            systemPart, // systemPart
            additionalData, // additionalData
            mask0,
            null
        )
    }

    /**
     * Writes all seven keys every time. Nullable fields go through the nullable adapters, so a
     * null is passed on to the writer rather than rejected.
     */
    override fun toJson(writer: JsonWriter, value_: RaldevioErrorDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("user_visible")
        booleanAdapter.toJson(writer, value_.isUserVisible)
        writer.name("error_type")
        nullableStringAdapter.toJson(writer, value_.errorType)
        writer.name("action_type")
        nullableStringAdapter.toJson(writer, value_.actionType)
        writer.name("system_part")
        nullableStringAdapter.toJson(writer, value_.systemPart)
        writer.name("additional_data")
        nullableJSONObjectAdapter.toJson(writer, value_.additionalData)
        writer.endObject()
    }
}
