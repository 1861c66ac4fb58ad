/*
 * Reads and writes MetadataLinksResponse as a JSON object with the optional string keys deeplink
 * and poll_next_leg, both through one nullable String adapter. Reading records which keys were
 * seen in a bit mask. The mask then chooses between the plain constructor and Kotlin's
 * default-arguments constructor, which is fetched by reflection once and cached.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class MetadataLinksResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MetadataLinksResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("deeplink", "poll_next_leg")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "deeplink")

    @Volatile
    private var constructorRef: Constructor<MetadataLinksResponse>? = null

    override fun toJson(
        writer: JsonWriter,
        value_: MetadataLinksResponse?
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("deeplink")
        nullableStringAdapter.toJson(writer, value_.deeplink)
        writer.name("poll_next_leg")
        nullableStringAdapter.toJson(writer, value_.pollNextLeg)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("MetadataLinksResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): MetadataLinksResponse {
        var deeplink: String? = null
        var pollNextLeg: String? = null
        // All bits start set, meaning every parameter takes its default. Bit 0 stands for deeplink
        // and bit 1 for pollNextLeg, and each bit is cleared when its key is read, even if the
        // value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    deeplink = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }

                1 -> {
                    pollNextLeg = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 has only bits 0 and 1 cleared, so both keys were seen and no default is needed. With
        // only deeplink read, the mask is -2 and the else branch runs.
        if (mask0 == -4) {
            return MetadataLinksResponse(
                deeplink = deeplink,
                pollNextLeg = pollNextLeg
            )
        } else {
            val localConstructor: Constructor<MetadataLinksResponse> =
                this.constructorRef ?:
                        MetadataLinksResponse::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).also { this.constructorRef = it }
            // The mask tells the defaults constructor which arguments to replace with their
            // defaults. In the -2 example bit 1 is still set, so pollNextLeg takes its default
            // null and the value passed for it is ignored.
            return localConstructor.newInstance(deeplink, pollNextLeg, mask0, /* DefaultConstructorMarker */
                null
            )
        }
    }
}
