/*
 * Converts PlaceSuggestion to and from JSON objects with Moshi, passing each property to an
 * adapter for its type. toJson writes all sixteen keys in a fixed order. fromJson reads keys in
 * any order, skips unknown ones, and records in a bit mask which defaulted properties appeared.
 * When every defaulted property appeared, fromJson calls the primary constructor. Otherwise it
 * calls a constructor found by reflection that takes the mask, and caches that constructor in a
 * volatile field shared across calls.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.enums.LocationType
import com.raldevio.android.api.network.models.enums.PlaceType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PlaceSuggestionJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceSuggestion>() {
    /**
     * The index of each name here is the value selectName returns, and it must match the when
     * branches in fromJson; reordering or inserting names without renumbering the branches would
     * send values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "geohash", "full_name", "place_type", "stop_type", "parent_id",
        "score", "url", "lat", "lon", "short_name", "request_id", "city_id", "city_name",
        "region_name", "country_name"
    )
    /**
     * Shared by every non-null String property: id, geohash, cityId and cityName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fullName")
    private val placeTypeAdapter: JsonAdapter<PlaceType> = moshi.adapter(PlaceType::class.java, emptySet(), "placeType")
    private val locationTypeAdapter: JsonAdapter<LocationType> = moshi.adapter(LocationType::class.java, emptySet(), "stopType")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "score")
    /**
     * Uses the boxed Double class so that null latitude and longitude can be read and written,
     * unlike doubleAdapter, which serves the non-null score.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    @Volatile
    private var constructorRef: Constructor<PlaceSuggestion>? = null

    /**
     * Throws on a null value instead of writing JSON null; nullable properties inside the object
     * go through the nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value_: PlaceSuggestion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("geohash")
        stringAdapter.toJson(writer, value_.geohash)
        writer.name("full_name")
        nullableStringAdapter.toJson(writer, value_.fullName)
        writer.name("place_type")
        placeTypeAdapter.toJson(writer, value_.placeType)
        writer.name("stop_type")
        locationTypeAdapter.toJson(writer, value_.stopType)
        writer.name("parent_id")
        nullableStringAdapter.toJson(writer, value_.parentId)
        writer.name("score")
        doubleAdapter.toJson(writer, value_.score)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("lon")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("short_name")
        nullableStringAdapter.toJson(writer, value_.shortName)
        writer.name("request_id")
        nullableStringAdapter.toJson(writer, value_.requestId)
        writer.name("city_id")
        stringAdapter.toJson(writer, value_.cityId)
        writer.name("city_name")
        stringAdapter.toJson(writer, value_.cityName)
        writer.name("region_name")
        nullableStringAdapter.toJson(writer, value_.regionName)
        writer.name("country_name")
        nullableStringAdapter.toJson(writer, value_.countryName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlaceSuggestion)"

    /**
     * A key given as JSON null for a non-null property throws unexpectedNull at once, while a key
     * missing altogether is handled after the loop; a key repeated later in the object overwrites
     * the earlier value.
     */
    override fun fromJson(reader: JsonReader): PlaceSuggestion {
        // Each bit cleared in mask marks a defaulted property that was present in the JSON.
        var mask: Int = -1
        var id: String? = null
        var geohash: String? = null
        var fullName: String? = null
        var placeType: PlaceType? = null
        var stopType: LocationType? = null
        var parentId: String? = null
        // Starts at a placeholder 0.0 rather than null because the reflective path passes score to
        // a primitive double parameter, where null would fail unboxing; when score is absent its
        // set mask bit makes the constructor use the default instead.
        var score: Double? = 0.0
        var url: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var shortName: String? = null
        var requestId: String? = null
        var cityId: String? = null
        var cityName: String? = null
        var regionName: String? = null
        var countryName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Mask bits follow the option index, so the property at index n clears bit n; bits 0
            // and 1 (id and geohash) are never cleared, so those two must come from the JSON.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    geohash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geohash", "geohash", reader)
                }
                2 -> {
                    // An explicit JSON null still clears the bit, so fullName ends up null rather
                    // than taking its default.
                    fullName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    placeType = placeTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeType", "place_type", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    stopType = locationTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopType", "stop_type", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    parentId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    score = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    shortName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    requestId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    cityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityId", "city_id", reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    cityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityName", "city_name", reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    regionName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    countryName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32768.inv()
                }
                -1 -> {
                    // selectName does not consume an unknown name, so both the name and its value
                    // are skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present, so the primary constructor can be used directly.
        if (mask == -65533) {
            // -65533 is -1 with bits 2 through 15 cleared (4 + 8 + … + 32768 = 65532). The !!
            // calls cannot throw here, because each cleared bit means that property was read and
            // its null check already ran.
            return PlaceSuggestion(
                id ?: throw Util.missingProperty("id", "id", reader),
                geohash ?: throw Util.missingProperty("geohash", "geohash", reader),
                fullName,
                placeType!!,
                stopType!!,
                parentId,
                score!!,
                url,
                latitude,
                longitude,
                shortName,
                requestId,
                cityId!!,
                cityName!!,
                regionName,
                countryName
            )
        }
        // Runs when at least one defaulted key is missing: with no url, bit 7 stays set and mask
        // is -65533 + 128 = -65405.
        val localConstructor = constructorRef ?: run {
            // Eighteen parameter types: the sixteen properties in declaration order, then the int
            // mask and the marker class, which together select the constructor that handles
            // defaults.
            val cArr = arrayOfNulls<Class<*>>(18)
            cArr[0] = String::class.java
            cArr[1] = String::class.java
            cArr[2] = String::class.java
            cArr[3] = PlaceType::class.java
            cArr[4] = LocationType::class.java
            cArr[5] = String::class.java
            // score is a non-null Double, so this slot is primitive double, while lat and lon stay
            // boxed Double.
            cArr[6] = Double::class.javaPrimitiveType
            cArr[7] = String::class.java
            cArr[8] = Double::class.javaObjectType
            cArr[9] = Double::class.javaObjectType
            cArr[10] = String::class.java
            cArr[11] = String::class.java
            cArr[12] = String::class.java
            cArr[13] = String::class.java
            cArr[14] = String::class.java
            cArr[15] = String::class.java
            cArr[16] = Int::class.javaPrimitiveType
            cArr[17] = Util.DEFAULT_CONSTRUCTOR_MARKER
            PlaceSuggestion::class.java
                .getDeclaredConstructor(*cArr).also { this.constructorRef = it }
        }
        val arrayOfNulls = arrayOfNulls<Any>(18)
        // id and geohash have no mask bit, so their absence throws here even on the reflective
        // path.
        arrayOfNulls[0] = id ?: throw Util.missingProperty("id", "id", reader)
        arrayOfNulls[1] = geohash ?: throw Util.missingProperty("geohash", "geohash", reader)
        arrayOfNulls[2] = fullName
        // placeType and the other non-null properties can be null here only while their bit is
        // still set, and in that case the constructor replaces them with defaults.
        arrayOfNulls[3] = placeType
        arrayOfNulls[4] = stopType
        arrayOfNulls[5] = parentId
        arrayOfNulls[6] = score
        arrayOfNulls[7] = url
        arrayOfNulls[8] = latitude
        arrayOfNulls[9] = longitude
        arrayOfNulls[10] = shortName
        arrayOfNulls[11] = requestId
        arrayOfNulls[12] = cityId
        arrayOfNulls[13] = cityName
        arrayOfNulls[14] = regionName
        arrayOfNulls[15] = countryName
        // The mask tells the constructor which passed arguments to replace with defaults; the
        // final marker slot is passed as null.
        arrayOfNulls[16] = Integer.valueOf(mask)
        arrayOfNulls[17] = null
        val newInstance = localConstructor.newInstance(*arrayOfNulls)
        return newInstance
    }
}
