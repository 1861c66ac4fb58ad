/*
 * Decodes and encodes SegmentStopResponse as a JSON object through Moshi, delegating each field to
 * an adapter obtained once from the Moshi instance in the constructor. fromJson collects fields in
 * any order into locals and tracks in a bitmask which defaultable constructor parameters were
 * present. It then either calls the constructor directly or reflectively calls the Kotlin defaults
 * constructor, so absent fields take their declared defaults. toJson writes every property under
 * the same names that options matches, so written output can be read back. The cached constructor
 * reference is the only state kept between calls.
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

internal class SegmentStopResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SegmentStopResponse>() {
    /**
     * The index order here is what selectName returns, so the when branches in fromJson must stay
     * in step with it; "lat" and "lon" feed latitude and longitude.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("xid", "id", "name", "city",
            "location_type", "geohash", "info", "lat", "lon", "departure_time", "arrival_time")

    /**
     * Shared by xid and name, both of which must be non-null; a JSON null for either makes
     * fromJson throw.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "xid")

    /**
     * Shared by the id and geohash fields, which both accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_id")

    private val nullableSegmentCityResponseAdapter: JsonAdapter<SegmentCityResponse?> = moshi.adapter(SegmentCityResponse::class.java, emptySet(), "city")

    private val nullableLocationTypeAdapter: JsonAdapter<LocationType?> = moshi.adapter(LocationType::class.java, emptySet(), "locationType")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            String::class.java), emptySet(), "info")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
            "latitude")

    private val nullableTimeResponseAdapter: JsonAdapter<TimeResponse?> = moshi.adapter(TimeResponse::class.java, emptySet(), "departureTime")

    /**
     * Filled on the first read that needs the defaults constructor and reused afterwards; volatile
     * so a lookup stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<SegmentStopResponse>? = null

    /**
     * The capacity 41 equals the length of the resulting text: 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SegmentStopResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SegmentStopResponse {
        var xid: String? = null
        var id: String? = null
        var name: String? = null
        var city: SegmentCityResponse? = null
        var locationType: LocationType? = null
        var geohash: String? = null
        var info: List<String>? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var departureTime: TimeResponse? = null
        var arrivalTime: TimeResponse? = null
        // Bit n stands for constructor parameter n (xid is 0, id 1, name 2, up to arrivalTime at
        // 10); starting at -1 marks every parameter absent, and each optional field read clears
        // its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields do
                    // not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws here, while a missing key is caught later by
                    // missingProperty; a repeated key simply overwrites the earlier value.
                    xid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("xid", "xid", reader)
                }

                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }

                3 -> {
                    city = nullableSegmentCityResponseAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    locationType = nullableLocationTypeAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    geohash = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    // Although info has a default, an explicit JSON null is rejected; only an
                    // absent key falls back to the default.
                    info = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info", "info", reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    departureTime = nullableTimeResponseAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }

                10 -> {
                    arrivalTime = nullableTimeResponseAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffff805 is -1 with bits 1 and 3 to 10 cleared (2 + 8 + 16 + … + 1024 = 0x7FA), so
        // every optional key was seen and only the bits of the required xid and name remain. The
        // cast of info is sound here because bit 6 is cleared only after a non-null read. Example:
        // a stop lacking "geohash" keeps bit 5 (32) set, mask becomes 0xfffff825, and the else
        // branch runs.
        if (mask == 0xfffff805.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return SegmentStopResponse(
                xid = xid ?: throw Util.missingProperty("xid", "xid", reader),
                _id = id, name = name ?: throw Util.missingProperty("name", "name", reader), city = city, locationType = locationType, info = info as List<String>,
                geohash = geohash, latitude = latitude, longitude = longitude,
                departureTime = departureTime, arrivalTime = arrivalTime
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lookup cached)
            val localConstructor: Constructor<SegmentStopResponse> = this.constructorRef ?: SegmentStopResponse::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, SegmentCityResponse::class.java, LocationType::class.java,
                    String::class.java, List::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
                    TimeResponse::class.java, TimeResponse::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Stores the constructor so the reflective search over the parameter types runs
                // once per adapter instance.
                this.constructorRef = it
            }
            // For each parameter whose mask bit is still set, the synthetic constructor uses the
            // declared default instead of the passed value, so passing null for an absent field is
            // fine; xid and name are checked first and a missing one throws missingProperty.
            return localConstructor.newInstance(
            // Invoke with optionals provided
                    xid ?: throw Util.missingProperty("xid", "xid", reader),
                    id,
                    name ?: throw Util.missingProperty("name", "name", reader), city,
                    locationType,
                    geohash,
                    info,
                    latitude,
                    longitude,
                    departureTime,
                    arrivalTime, mask,
                    // DefaultConstructorMarker
                    null
            )
        }
    }

    /**
     * Writes all eleven keys in a fixed order; null properties go through the nullable adapters,
     * so whether they appear as JSON null follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SegmentStopResponse?) {
        if (value_ == null) {
            // This adapter handles only non-null objects; nullSafe() gives a wrapper that writes
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("xid")
        stringAdapter.toJson(writer, value_.xid)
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
        listOfStringAdapter.toJson(writer, value_.info)
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("lon")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("departure_time")
        nullableTimeResponseAdapter.toJson(writer, value_.departureTime)
        writer.name("arrival_time")
        nullableTimeResponseAdapter.toJson(writer, value_.arrivalTime)
        writer.endObject()
    }
}
