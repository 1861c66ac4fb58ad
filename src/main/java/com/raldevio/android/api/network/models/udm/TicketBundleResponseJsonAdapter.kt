/*
 * Converts TicketBundleResponse to and from JSON; both fields are optional. fromJson records in a
 * bit mask which keys appeared. If both did, it calls the primary constructor; otherwise it uses a
 * cached reflective constructor that fills the rest from Kotlin defaults. toJson writes both keys.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class TicketBundleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TicketBundleResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("transit_object_jwt", "pdf_url")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "googlePassJwt")

    /**
     * Cached after the first lookup; a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TicketBundleResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"TicketBundleResponse"})"

    override fun fromJson(reader: JsonReader): TicketBundleResponse {
        var googlePassJwt: String? = null
        var pdfUrl: String? = null
        // All bits start set. Bit 0 stands for transit_object_jwt and bit 1 for pdf_url, and a bit
        // that is still set means that field takes its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    googlePassJwt = nullableStringAdapter.fromJson(reader)
                    // An explicit null still clears the bit, so it counts as supplied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    pdfUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }

        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            return TicketBundleResponse(googlePassJwt, pdfUrl)
        } else {
            // With only pdf_url read, mask0 is 0xfffffffd. Bit 0 is still set, so the synthetic
            // constructor uses googlePassJwt's default, and the trailing null fills its marker
            // parameter.
            val localConstructor: Constructor<TicketBundleResponse> = this.constructorRef ?:
                TicketBundleResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(googlePassJwt, pdfUrl, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TicketBundleResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("transit_object_jwt")
        nullableStringAdapter.toJson(writer, value_.googlePassJwt)
        writer.name("pdf_url")
        nullableStringAdapter.toJson(writer, value_.pdfUrl)
        writer.endObject()
    }
}
