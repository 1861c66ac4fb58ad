/*
 * Converts GeoEntityResponse to and from a JSON object keyed by the snake_case names in the
 * options table. fromJson reads each known key with an adapter for its type and rejects null for
 * the four non-null properties. It also records in a bit mask which defaulted properties were
 * present. The mask decides between calling the primary constructor directly and reflectively
 * calling the synthetic defaults constructor, which is cached after its first lookup. Unknown keys
 * are skipped, and toJson writes all fourteen keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.LocationType
import com.raldevio.android.api.network.models.enums.PlaceType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeoEntityResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeoEntityResponse>() {
    /**
     * Order matters: selectName returns the position in this list, and position n matches branch n
     * in fromJson and bit n in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "geohash",
            "full_name",
            "place_type",
            "stop_type",
            "url",
            "lat",
            "lon",
            "short_name",
            "lang",
            "city_name",
            "region_name",
            "country_name",
            "city_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by all eight nullable String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fullName")

    private val placeTypeAdapter: JsonAdapter<PlaceType> =
        moshi.adapter(PlaceType::class.java, emptySet(), "placeType")

    private val locationTypeAdapter: JsonAdapter<LocationType> =
        moshi.adapter(LocationType::class.java, emptySet(), "stopType")

    /**
     * Boxed java.lang.Double, so a JSON null becomes a Kotlin null; both lat and lon use this
     * adapter.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    @Volatile
    private var constructorRef: Constructor<GeoEntityResponse>? = null

    /**
     * Capacity 39 is the exact length: 21 for the prefix, 17 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("GeoEntityResponse").append(')') }

    override fun fromJson(reader: JsonReader): GeoEntityResponse {
        // All bits start set. Each defaulted property read from the JSON clears bit n for
        // constructor parameter n. For example, fullName clears 4 (bit 2) and cityId clears 0x2000
        // (bit 13).
        var mask0 = -1
        var id: String? = null
        var geohash: String? = null
        var fullName: String? = null
        var placeType: PlaceType? = null
        var stopType: LocationType? = null
        var url: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var shortName: String? = null
        var lang: String? = null
        var cityName: String? = null
        var regionName: String? = null
        var countryName: String? = null
        var cityId: String? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, and clearing a bit twice changes nothing,
        // so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The required properties clear no bit because they have no default. A null fails
                // here, and a missing key fails after the loop.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> geohash = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("geohash", "geohash",
                                reader)

                // An explicit JSON null still clears the bit, so null is passed on as a real value
                // rather than replaced by the default.
                2 -> {
                    fullName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                // An explicit null for place_type throws instead of falling back to UNKNOWN. Only
                // a missing key gets the default.
                3 -> {
                    placeType = placeTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("placeType",
                                    "place_type", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    stopType = locationTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("stopType",
                                    "stop_type", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    shortName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    lang = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    cityName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    regionName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    countryName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    cityId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffc003 has bits 0, 1 and 14 to 31 set and bits 2 to 13 clear, so it matches only
        // when all twelve defaulted keys were read. For example, JSON with every key except lang
        // leaves bit 9 set, giving 0xffffc203, so the reflective path runs. This branch also means
        // bits 3 and 4 were cleared, which happens only after a non-null enum was read, so the two
        // casts below cannot fail.
        if (mask0 == 0xffffc003.toInt()) {
            // All parameters with defaults are set, invoke the constructor
            // directly
            return GeoEntityResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                geohash = geohash ?: throw Util.missingProperty("geohash",
                        "geohash", reader),
                fullName = fullName,
                placeType = placeType as PlaceType,
                stopType = stopType as LocationType,
                url = url,
                latitude = latitude,
                longitude = longitude,
                shortName = shortName,
                lang = lang,
                cityName = cityName,
                regionName = regionName,
                countryName = countryName,
                cityId = cityId
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<GeoEntityResponse> =
            this.constructorRef ?:
                GeoEntityResponse::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java,
                        String::class.java, PlaceType::class.java,
                        LocationType::class.java, String::class.java,
                        Double::class.javaObjectType, Double::class.javaObjectType,
                        String::class.java, String::class.java,
                        String::class.java, String::class.java,
                        String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // The lookup asks for the fourteen property types, then the Int mask, then the
                    // marker class, in the order of the constructor Kotlin generates for defaults.
                    this.constructorRef = it }
        // Arguments follow constructor order. For each defaulted parameter whose mask bit is still
        // set, the constructor uses the default and discards the null passed in. Bits 0, 1 and
        // those above 13 have no defaulted parameter and are ignored. The marker argument is
        // always null; its type only selects this constructor.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            geohash ?: throw Util.missingProperty("geohash", "geohash",
                    reader),
            fullName,
            placeType,
            stopType,
            url,
            latitude,
            longitude,
            shortName,
            lang,
            cityName,
            regionName,
            countryName,
            cityId,
            mask0,
            /* DefaultConstructorMarker */ null
        )
    }

    /**
     * Writes every property in options order, null ones included. Whether a null is emitted or
     * omitted depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: GeoEntityResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe()" +
                    " to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("geohash")
        stringAdapter.toJson(writer, value.geohash)
        writer.name("full_name")
        nullableStringAdapter.toJson(writer, value.fullName)
        writer.name("place_type")
        placeTypeAdapter.toJson(writer, value.placeType)
        writer.name("stop_type")
        locationTypeAdapter.toJson(writer, value.stopType)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value.latitude)
        writer.name("lon")
        nullableDoubleAdapter.toJson(writer, value.longitude)
        writer.name("short_name")
        nullableStringAdapter.toJson(writer, value.shortName)
        writer.name("lang")
        nullableStringAdapter.toJson(writer, value.lang)
        writer.name("city_name")
        nullableStringAdapter.toJson(writer, value.cityName)
        writer.name("region_name")
        nullableStringAdapter.toJson(writer, value.regionName)
        writer.name("country_name")
        nullableStringAdapter.toJson(writer, value.countryName)
        writer.name("city_id")
        nullableStringAdapter.toJson(writer, value.cityId)
        writer.endObject()
    }
}
