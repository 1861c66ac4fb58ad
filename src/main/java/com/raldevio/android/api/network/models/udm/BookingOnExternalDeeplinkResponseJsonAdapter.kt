/*
 * Converts BookingOnExternalDeeplinkResponse to and from JSON with the keys method, url and
 * params, where method and url are required strings and params is an optional string-to-string
 * map. fromJson records in a bit mask whether params was present; if it was, it calls the normal
 * constructor, and otherwise it calls Kotlin's synthetic defaults constructor through reflection
 * so that the declared default applies. That constructor is looked up once and cached in
 * constructorRef.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class BookingOnExternalDeeplinkResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<BookingOnExternalDeeplinkResponse>() {
    public override fun toString(): String = buildString(capacity = 55) { append("GeneratedJsonAdapter(")
            .append("BookingOnExternalDeeplinkResponse").append(')') }

    private val options: JsonReader.Options = JsonReader.Options.of("method", "url", "params")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "method")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "params")

    /**
     * Volatile makes a constructor cached by one thread visible to the others; two threads may
     * both look it up, and the later one just overwrites the field.
     */
    @Volatile
    private var constructorRef: Constructor<BookingOnExternalDeeplinkResponse>? = null

    @Suppress("DEPRECATION")
    public override fun fromJson(reader: JsonReader): BookingOnExternalDeeplinkResponse {
        var method: String? = null
        var url: String? = null
        var params: Map<String, String>? = null
        // Each set bit tells the defaults constructor to use the default for that parameter, so
        // starting at -1 marks every parameter as defaulted until it is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    method = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method",
                            "method", reader)
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                }
                2 -> {
                    params = nullableMapOfStringStringAdapter.fromJson(reader)
                    // Clears bit 2, the third parameter params, so the mask becomes 0xfffffffb
                    // even when the JSON value was null, because an explicit null still counts as
                    // supplied.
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
        // Example: for {"method":"GET","url":"u"} the mask stays -1, so the else branch runs and
        // params gets its default of null; with a params key present the mask equals 0xfffffffb
        // and the plain constructor is used.
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return BookingOnExternalDeeplinkResponse(
                method = method ?: throw Util.missingProperty("method", "method", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                params = params
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<BookingOnExternalDeeplinkResponse> =
                    this.constructorRef ?:
                    BookingOnExternalDeeplinkResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot, and method and url are
            // still checked for absence before the reflective call.
            return localConstructor.newInstance(
                method ?: throw Util.missingProperty("method", "method", reader),
                url ?: throw Util.missingProperty("url", "url", reader),
                params,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: BookingOnExternalDeeplinkResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("method")
        stringAdapter.toJson(writer, value_.method)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("params")
        nullableMapOfStringStringAdapter.toJson(writer, value_.params)
        writer.endObject()
    }
}
