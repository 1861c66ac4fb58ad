/*
 * Converts SegmentCityResponse to and from JSON for Moshi. fromJson reads an object key by key,
 * matching names against a fixed option list and keeping values in local variables. An int bitmask
 * records which optional keys appeared. The object is then built with the primary constructor, or,
 * when an optional key was missing, with a reflected constructor that applies defaults and is
 * cached on the adapter. toJson writes all eight keys in a fixed order, and both directions share
 * the two string adapters taken from Moshi at construction.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class SegmentCityResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SegmentCityResponse>() {
    /**
     * The index of each name here is its case number in fromJson, so reordering these names means
     * renumbering the when branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "slug", "name", "geohash", "country_code2", "image_url", "hero_image_url",
        "region_code")

    /**
     * Serves the five required fields; fromJson turns a null result from it into an error rather
     * than storing it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "imageUrl")

    /**
     * Volatile makes a constructor looked up on one thread visible to others; a race at worst
     * repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SegmentCityResponse>? = null

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("SegmentCityResponse").append(')') }

    override fun fromJson(reader: JsonReader): SegmentCityResponse {
        var id: String? = null
        var slug: String? = null
        var name: String? = null
        var geohash: String? = null
        var countryCode: String? = null
        var imageUrl: String? = null
        var heroImageUrl: String? = null
        var regionCode: String? = null
        // Starts with all bits set. Bits 0x20, 0x40 and 0x80 stand for imageUrl, heroImageUrl and
        // regionCode, which are parameters 5 to 7. A bit is cleared whenever its key is read, even
        // if the value is null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped together with their values, so extra server
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // This catches a key that is present with a JSON null; a key that never
                        // appears is reported later by missingProperty instead.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    slug = stringAdapter.fromJson(reader)
                    if (slug == null) {
                        throw Util.unexpectedNull("slug", "slug", reader)
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                3 -> {
                    geohash = stringAdapter.fromJson(reader)
                    if (geohash == null) {
                        throw Util.unexpectedNull("geohash", "geohash", reader)
                    }
                }
                4 -> {
                    countryCode = stringAdapter.fromJson(reader)
                    if (countryCode == null) {
                        throw Util.unexpectedNull("countryCode", "country_code2", reader)
                    }
                }
                5 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    heroImageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    regionCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // Every optional property was present, so the primary constructor can be used directly
        if (mask == -225) {
            return SegmentCityResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                geohash = geohash ?: throw Util.missingProperty("geohash", "geohash",
                        reader),
                countryCode = countryCode ?: throw
                        Util.missingProperty("countryCode", "country_code2", reader),
                imageUrl = imageUrl,
                heroImageUrl = heroImageUrl,
                regionCode = regionCode
            )
        } else {
            // Finds the constructor that takes the eight values plus the int mask and a marker
            // parameter, and keeps it in constructorRef for later calls.
            val localConstructor: Constructor<SegmentCityResponse> =
                this.constructorRef ?: SegmentCityResponse::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java,
                        String::class.java, String::class.java,
                        String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // Each set bit in mask makes the constructor use that parameter's declared default
            // instead of the null passed here; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                slug ?: throw Util.missingProperty("slug", "slug", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                geohash ?: throw Util.missingProperty("geohash", "geohash", reader),
                countryCode ?: throw Util.missingProperty("countryCode", "country_code2", reader),
                imageUrl,
                heroImageUrl,
                regionCode,
                mask,
                null
            )
        }
    }

    /**
     * Every key is written each time, including the three nullable ones, in the same order as the
     * options list.
     */
    override fun toJson(writer: JsonWriter, value_: SegmentCityResponse?) {
        if (value_ == null) { throw
                NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("geohash")
        stringAdapter.toJson(writer, value_.geohash)
        writer.name("country_code2")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("hero_image_url")
        nullableStringAdapter.toJson(writer, value_.heroImageUrl)
        writer.name("region_code")
        nullableStringAdapter.toJson(writer, value_.regionCode)
        writer.endObject()
    }
}
