/*
 * Converts SegmentLocationResponse objects to and from JSON objects with Moshi. fromJson reads
 * keys in any order by matching them against the options table and skips unknown keys. It also
 * tracks, in a bit mask, which of five defaulted properties appeared. When all five appeared it
 * calls the ten-argument constructor directly; otherwise it calls, by reflection, a constructor
 * that takes the mask and fills in defaults. toJson writes the same ten keys in a fixed order, and
 * the reflected constructor is cached in a field shared across calls.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.enums.LocationType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class SegmentLocationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SegmentLocationResponse>() {
    @Volatile
    private var constructorRef: Constructor<SegmentLocationResponse>? = null

    /**
     * The index order here is what the when branches in fromJson match on; JSON key id maps to the
     * _id property, and lat and lon map to latitude and longitude.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("xid", "type", "id", "name", "city",
            "location_type", "geohash", "info", "lat", "lon")

    /**
     * Shared by xid, type and name, so a JSON null for any of these throws through unexpectedNull
     * instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "xid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(),
            "_id")

    private val nullableSegmentCityResponseAdapter: JsonAdapter<SegmentCityResponse?> =
            moshi.adapter(SegmentCityResponse::class.java, emptySet<Annotation>(), "city")

    private val nullableLocationTypeAdapter: JsonAdapter<LocationType?> = moshi.adapter(LocationType::class.java,
            emptySet<Annotation>(), "locationType")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet<Annotation>(), "info")

    /**
     * javaObjectType asks for boxed Double, so a JSON null can be read and written as a null
     * latitude or longitude.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet<Annotation>(),
            "latitude")

    override fun toString(): String = StringBuilder(45).append("GeneratedJsonAdapter(").append("SegmentLocationResponse").append(')').toString()

    override fun fromJson(reader: JsonReader): SegmentLocationResponse {
        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        var xid: String? = null
        var type: String? = null
        var _id: String? = null
        var name: String? = null
        var city: SegmentCityResponse? = null
        var locationType: LocationType? = null
        var geohash: String? = null
        var info: List<String>? = null
        var latitude: Double? = null
        var longitude: Double? = null
        while (reader.hasNext()) {
            // selectName returns the index of a key found in options, or -1 for any other key,
            // whose name and value are then both skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null value fails here at once; an absent key fails only after the whole object
                // has been read.
                0 -> xid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("xid", "xid", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> {
                    _id = nullableStringAdapter.fromJson(reader)
                    // Each bit is 1 shifted by the constructor parameter position: _id is
                    // parameter 2, so 0x4; locationType 5 gives 0x20, info 7 gives 0x80, latitude
                    // 8 gives 0x100 and longitude 9 gives 0x200.
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // city and geohash clear no bit, so when absent they reach either constructor as
                // plain null.
                4 -> city = nullableSegmentCityResponseAdapter.fromJson(reader)
                5 -> {
                    locationType = nullableLocationTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> geohash = nullableStringAdapter.fromJson(reader)
                7 -> {
                    info = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // -933 is -1 with 0x4, 0x20, 0x80, 0x100 and 0x200 cleared (4+32+128+256+512 = 932). It
        // matches only when all five of those keys appeared, even with null values.
        if (mask0 == -933) {
            // All properties with default values were present
            val xidOk = xid ?: throw Util.missingProperty("xid", "xid", reader)
            val typeOk = type ?: throw Util.missingProperty("type", "type", reader)
            val nameOk = name ?: throw Util.missingProperty("name", "name", reader)
            return SegmentLocationResponse(
                    xidOk,
                    typeOk,
                    _id,
                    nameOk,
                    city,
                    locationType,
                    geohash,
                    info,
                    latitude,
                    longitude
            )
        }
        // Some properties were missing; use the synthetic defaults constructor
        val localConstructor: Constructor<SegmentLocationResponse> = this.constructorRef
                ?: SegmentLocationResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, SegmentCityResponse::class.java,
                        LocationType::class.java, String::class.java, List::class.java, Double::class.javaObjectType,
                        Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // Required properties are checked on this path too, so a missing xid, type or name throws
        // before any construction.
        val xidOk = xid ?: throw Util.missingProperty("xid", "xid", reader)
        val typeOk = type ?: throw Util.missingProperty("type", "type", reader)
        val nameOk = name ?: throw Util.missingProperty("name", "name", reader)
        // Bits still set in mask0 tell the constructor which arguments to replace with their
        // declared defaults; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
                xidOk,
                typeOk,
                _id,
                nameOk,
                city,
                locationType,
                geohash,
                info,
                latitude,
                longitude,
                mask0,
                null
        )
    }

    /**
     * Writes all ten keys in the same order every time, passing nullable fields to the nullable
     * adapters so nulls reach the writer as null values; a null value_ itself is rejected.
     */
    override fun toJson(writer: JsonWriter, value_: SegmentLocationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("xid")
        stringAdapter.toJson(writer, value_.xid)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_._id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("city")
        nullableSegmentCityResponseAdapter.toJson(writer, value_.city)
        writer.name("location_type")
        nullableLocationTypeAdapter.toJson(writer, value_.locationType)
        writer.name("geohash")
        nullableStringAdapter.toJson(writer, value_.geohash)
        writer.name("info")
        nullableListOfStringAdapter.toJson(writer, value_.info)
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("lon")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }
}
