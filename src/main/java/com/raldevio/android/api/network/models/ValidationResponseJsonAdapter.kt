/*
 * Reads and writes ValidationResponse, where regex must be a non-null string and conditions is an
 * optional nested object. fromJson collects both values in one pass and uses mask0 to track
 * whether the conditions key appeared. If it did, fromJson calls the constructor directly.
 * Otherwise it calls a default-arguments constructor, found by reflection and cached in
 * constructorRef, so the declared default applies. toJson writes both keys in order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for [ValidationResponse]. `regex` is required, while
 * `conditions` is optional.
 */
class ValidationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ValidationResponse>() {
	@Volatile
	private var constructorRef: Constructor<ValidationResponse>? = null

	private val options: JsonReader.Options = JsonReader.Options.of("regex", "conditions")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "regex")
	private val nullableConditionSetResponseAdapter: JsonAdapter<ConditionSetResponse?> = moshi.adapter(ConditionSetResponse::class.java, emptySet(), "conditions")

	/**
	 * Returns a string representation of the object.
	 */
	override fun toString(): String = "GeneratedJsonAdapter(ValidationResponse)"

	override fun fromJson(reader: JsonReader): ValidationResponse {
		reader.beginObject()
		var regex: String? = null
		var conditions: ConditionSetResponse? = null
		// Starts as -1 with all bits set; only bit 1, for conditions, is ever cleared.
		var mask0 = -1
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
				// A JSON null regex throws unexpectedNull here; an absent regex throws
				// missingProperty only after the object ends.
				0 -> regex = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regex", "regex", reader)
				1 -> {
					// An explicit null clears the bit too, so null is passed directly instead of
					// the default.
					conditions = nullableConditionSetResponseAdapter.fromJson(reader)
					// Clear the bit of conditions (parameter 1) so its default is not applied.
					mask0 = mask0 and (1 shl 1).inv()
				}
			}
		}
		reader.endObject()
		// Worked example: {"regex":"x","conditions":null} gives -1 with bit 1 cleared, which is
		// -3, so the plain constructor runs; {"regex":"x"} leaves -1 and the reflective path runs.
		if (mask0 == (1 shl 1).inv()) {
			return ValidationResponse(
					regex = regex ?: throw Util.missingProperty("regex", "regex", reader),
					conditions = conditions
			)
		}
		// Use the synthetic default-arguments constructor so the default of conditions applies.
		val localConstructor: Constructor<ValidationResponse> = this.constructorRef ?: ValidationResponse::class.java.getDeclaredConstructor(
				String::class.java,
				ConditionSetResponse::class.java,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER
		).also { this.constructorRef = it }
		// mask0 is -1 here, so bit 1 is set and tells the constructor to use the default for
		// conditions; the final null fills the marker parameter.
		return localConstructor.newInstance(
				regex ?: throw Util.missingProperty("regex", "regex", reader),
				conditions,
				mask0,
				null
		)
	}

	override fun toJson(writer: JsonWriter, value: ValidationResponse?) {
		value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		writer.beginObject()
		writer.name("regex")
		stringAdapter.toJson(writer, value.regex)
		writer.name("conditions")
		// When conditions is null, whether the key appears in the output depends on the writer's
		// serializeNulls setting.
		nullableConditionSetResponseAdapter.toJson(writer, value.conditions)
		writer.endObject()
	}
}
