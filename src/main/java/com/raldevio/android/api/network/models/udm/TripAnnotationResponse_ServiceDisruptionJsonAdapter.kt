/*
 * Reads and writes the JSON object for a TripAnnotationResponse.ServiceDisruption, covering
 * identifiers, a start and end date, impact text, a cause enum, a route type enum and a
 * "more_info" link. fromJson collects values into locals and clears a bit in mask0 for each
 * optional key it meets. It then uses the primary constructor when all optional keys were present,
 * and otherwise the cached defaults constructor. id and segment_ids are mandatory. toJson writes
 * all nine keys in a fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.ServiceDisruptionCause
import com.raldevio.android.api.network.models.enums.ServiceDisruptionRouteType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class TripAnnotationResponse_ServiceDisruptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TripAnnotationResponse.ServiceDisruption>() {
  /**
   * Index order here drives the when branches in fromJson; note that "more_info" is read into the
   * property moreInfoUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name",
      "segment_ids",
      "starts_at",
      "ends_at",
      "impact",
      "cause",
      "route_type",
      "more_info")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * One adapter reads and writes three separate fields: name, impact and more_info.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val setOfStringAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "segmentIds")

  /**
   * "starts_at" and "ends_at" share this adapter since both hold the same type.
   */
  private val nullableOutagesDateInfoResponseAdapter: JsonAdapter<OutagesDateInfoResponse?>
      = moshi.adapter(OutagesDateInfoResponse::class.java, emptySet(), "startsAt")

  private val nullableServiceDisruptionCauseAdapter: JsonAdapter<ServiceDisruptionCause?> =
      moshi.adapter(ServiceDisruptionCause::class.java, emptySet(), "cause")

  private val nullableServiceDisruptionRouteTypeAdapter: JsonAdapter<ServiceDisruptionRouteType?> = moshi.adapter(ServiceDisruptionRouteType::class.java, emptySet(), "routeType")

  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("TripAnnotationResponse.ServiceDisruption").append(')')
      }

  /**
   * Set on the first object missing an optional key and reused for later ones.
   */
  @Volatile
  private var constructorRef: Constructor<TripAnnotationResponse.ServiceDisruption>? = null

  override fun fromJson(reader: JsonReader): TripAnnotationResponse.ServiceDisruption {
    var id: String? = null
    var segmentIds: Set<String>? = null
    // Starts as -1; bits 1 and 3 to 8 stand for the optional parameters name, startsAt, endsAt,
    // impact, cause, routeType and moreInfoUrl, and are cleared when their key appears, even with
    // a null value. Bits 0 and 2 (id, segmentIds) stay set.
    var mask0 = -1
    var name: String? = null
    var startsAt: OutagesDateInfoResponse? = null
    var endsAt: OutagesDateInfoResponse? = null
    var impact: String? = null
    var cause: ServiceDisruptionCause? = null
    var routeType: ServiceDisruptionRouteType? = null
    var moreInfoUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A null id throws here, while a missing one throws only after endObject.
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
            name = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            segmentIds = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentIds", "segment_ids", reader)
        }
        3 -> {
            startsAt = nullableOutagesDateInfoResponseAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            endsAt = nullableOutagesDateInfoResponseAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            impact = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
            cause = nullableServiceDisruptionCauseAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
            routeType = nullableServiceDisruptionRouteTypeAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
            moreInfoUrl = nullableStringAdapter.fromJson(reader)
            // Clearing bit 8 (0x100) reaches past the low byte, which is why the expected full
            // mask below ends in e05 rather than ff05.
            mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe05 is -1 with bits 1 and 3 through 8 cleared, so every optional key was present.
    // Example: an object without "more_info" leaves bit 8 set (0xffffff05), which forces the
    // defaults path so that moreInfoUrl takes its default.
    if (mask0 == 0xfffffe05.toInt()) {
      return TripAnnotationResponse.ServiceDisruption(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        segmentIds = segmentIds ?: throw Util.missingProperty("segmentIds", "segment_ids", reader),
        name = name,
        startsAt = startsAt,
        endsAt = endsAt,
        impact = impact,
        cause = cause,
        routeType = routeType,
        moreInfoUrl = moreInfoUrl
      )
    } else {
      // Parameter types follow the constructor's declared order, ending with the int mask and the
      // marker type; a change to the property list must be mirrored here and in newInstance.
      val localConstructor = constructorRef ?:
          TripAnnotationResponse.ServiceDisruption::class.java.getDeclaredConstructor(String::class.java, String::class.java, Set::class.java, OutagesDateInfoResponse::class.java, OutagesDateInfoResponse::class.java, String::class.java, ServiceDisruptionCause::class.java, ServiceDisruptionRouteType::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter; mask0 tells the constructor which of the
      // optional arguments to replace with defaults.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name,
          segmentIds ?: throw Util.missingProperty("segmentIds",
          "segment_ids", reader),
          startsAt,
          endsAt,
          impact,
          cause,
          routeType,
          moreInfoUrl,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TripAnnotationResponse.ServiceDisruption?) {
    // Rejects a null value instead of writing JSON null; use nullSafe() for nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("segment_ids")
    setOfStringAdapter.toJson(writer, value_.segmentIds)
    writer.name("starts_at")
    nullableOutagesDateInfoResponseAdapter.toJson(writer, value_.startsAt)
    writer.name("ends_at")
    nullableOutagesDateInfoResponseAdapter.toJson(writer, value_.endsAt)
    writer.name("impact")
    nullableStringAdapter.toJson(writer, value_.impact)
    writer.name("cause")
    nullableServiceDisruptionCauseAdapter.toJson(writer, value_.cause)
    writer.name("route_type")
    nullableServiceDisruptionRouteTypeAdapter.toJson(writer, value_.routeType)
    writer.name("more_info")
    nullableStringAdapter.toJson(writer, value_.moreInfoUrl)
    writer.endObject()
  }
}
