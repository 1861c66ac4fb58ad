/*
 * Reads and writes RedirectionResultRequestData, mapping its redirectResult property to the JSON
 * key "payload". fromJson tracks in a one-bit mask whether the key appeared. If it did, the public
 * constructor is used. If it did not, a cached synthetic defaults constructor receives the mask so
 * the property's declared default applies. toJson always writes the "payload" name.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RedirectionResultRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<RedirectionResultRequestData>() {
    @Volatile
    private var constructorRef: Constructor<RedirectionResultRequestData>? = null

    private val options: JsonReader.Options =
            JsonReader.Options.of("payload")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "redirectResult")

    override fun fromJson(reader: JsonReader): RedirectionResultRequestData {
        var redirectResult: String? = null
        reader.beginObject()
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    redirectResult = this.nullableStringAdapter.fromJson(reader)
                    // 0xFFFFFFFE.toInt() is -2, so this clears only bit 0, marking "payload" as
                    // seen.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means the key was present, even with a JSON null value. The untouched -1 means the
        // key was absent, which routes to the defaults constructor.
        when(mask0) {
            -2 -> return RedirectionResultRequestData(
                    redirectResult = redirectResult)
            else -> {
                // The property was absent: use the synthetic constructor that applies the default.
                @Suppress("UNCHECKED_CAST")
                val localConstructor = this.constructorRef ?: RedirectionResultRequestData::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
                // The arguments follow the looked-up signature: the value, the mask whose set bit
                // 0 selects the default, and null for the marker.
                return localConstructor.newInstance(
                        redirectResult,
                        mask0,
                        null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: RedirectionResultRequestData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payload")
        this.nullableStringAdapter.toJson(writer, value.redirectResult)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(50).apply {
            append("GeneratedJsonAdapter(")
            append("RedirectionResultRequestData")
            append(')')
        }.toString()
    }
}
