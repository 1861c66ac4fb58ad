/*
 * Converts ChoiceResponse to and from a JSON object with value, label and conditions, using
 * adapters fetched once from the Moshi instance. fromJson reads keys in any order, skips unknown
 * ones and requires value and label to be present and non-null. Whether conditions appeared is
 * tracked in a bitmask; if it did the primary constructor runs, otherwise a cached constructor
 * that fills in defaults, found by reflection, supplies its default. toJson writes the three keys
 * in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ChoiceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChoiceResponse>() {
    /**
     * The order of names fixes the indexes selectName returns, which the when branches in fromJson
     * match as 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "label", "conditions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "value")

    private val nullableConditionSetResponseAdapter: JsonAdapter<ConditionSetResponse?> =
            moshi.adapter<ConditionSetResponse?>(ConditionSetResponse::class.java, emptySet(),
            "conditions")

    /**
     * Cached so the reflective lookup is normally done once; volatile makes the cached constructor
     * visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ChoiceResponse>? = null

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("ChoiceResponse").append(')') }

    override fun fromJson(reader: JsonReader): ChoiceResponse {
        var value: String? = null
        var label: String? = null
        var conditions: ConditionSetResponse? = null
        // Bit 2 (value 4) marks conditions, the only defaulted parameter; clearing it leaves
        // 0xfffffffb, which selects the direct constructor below.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Errors name the property value__ rather than value; value and label share
                    // the same stringAdapter.
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                            "value", reader)
                }
                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                            "label", reader)
                }
                2 -> {
                    // A JSON null is accepted and counts as supplied, clearing the bit just as a
                    // real condition set would.
                    conditions = nullableConditionSetResponseAdapter.fromJson(reader)
                    // $mask = mask and 0xfffffffb
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ChoiceResponse(
                value = value ?: throw Util.missingProperty("value__", "value", reader),
                label = label ?: throw Util.missingProperty("label", "label", reader),
                conditions = conditions
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ChoiceResponse> = this.constructorRef ?:
                ChoiceResponse::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, ConditionSetResponse::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 tells the constructor which parameters to default; the trailing null fills its
            // marker parameter.
            localConstructor.newInstance(
                value ?: throw Util.missingProperty("value__", "value", reader),
                label ?: throw Util.missingProperty("label", "label", reader),
                conditions,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChoiceResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("conditions")
        nullableConditionSetResponseAdapter.toJson(writer, value.conditions)
        writer.endObject()
    }
}
