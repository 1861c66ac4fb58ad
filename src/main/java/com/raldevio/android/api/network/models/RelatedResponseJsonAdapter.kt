/*
 * Converts RelatedResponse to and from a JSON object whose only recognised key, "users", holds a
 * map from strings to UserResponse objects. fromJson skips every other key and records in a bit
 * mask whether "users" was seen. If it was, the constructor is called directly; if not, the
 * defaults constructor is found by reflection and the mask tells it to use the parameter's
 * default. That constructor is looked up once and cached for later calls. toJson writes the map
 * back under the same key.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelatedResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RelatedResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("users")

    private val nullableMapOfStringUserResponseAdapter: JsonAdapter<Map<String, UserResponse>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, UserResponse::class.java),
          emptySet(), "usersMap")

    @Volatile
    private var constructorRef: Constructor<RelatedResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "RelatedResponse" + ")"
    }

    override fun fromJson(reader: JsonReader): RelatedResponse {
        var usersMap: Map<String, UserResponse>? = null
        // All bits start set, and a set bit 0 means usersMap was never read, so its default should
        // apply.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    usersMap = nullableMapOfStringUserResponseAdapter.fromJson(reader)
                    // Clearing bit 0 marks usersMap as supplied, even when the JSON value was
                    // null, so an explicit null is passed instead of the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With "users" present the mask is -1 and 0xfffffffe, which is 0xfffffffe, and the direct
        // call runs; without it the mask stays -1 and the reflective path runs.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are present, invoke the constructor directly.
            return RelatedResponse(usersMap)
        }

        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor: Constructor<RelatedResponse> = constructorRef ?: RelatedResponse::class.java.getDeclaredConstructor(
                MutableMap::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Caching skips the reflective lookup on later calls; a race between threads only
            // repeats the lookup.
            constructorRef = it
        }
        // The trailing null fills the DefaultConstructorMarker slot.
        return localConstructor.newInstance(usersMap, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: RelatedResponse?) {
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("users")
        nullableMapOfStringUserResponseAdapter.toJson(writer, value_.usersMap)
        writer.endObject()
    }
}
