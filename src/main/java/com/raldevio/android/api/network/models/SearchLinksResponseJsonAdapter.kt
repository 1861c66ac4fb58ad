/*
 * Converts SearchLinksResponse to and from JSON through Moshi, using a single nullable string
 * adapter for all three keys. fromJson tracks in a mask which defaulted keys appeared. It picks
 * the primary constructor when both appeared, and otherwise the cached Kotlin defaults
 * constructor.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchLinksResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchLinksResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("poll_next_leg", "poll", "poll_fallback_cities")
  private val nullableStringAdapter: JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "pollNextLeg")

  @Volatile
  private var constructorRef: Constructor<SearchLinksResponse>? = null

  override fun toString(): String {
    return StringBuilder(41).append("GeneratedJsonAdapter(").append("SearchLinksResponse").append(')').toString()
  }

  override fun fromJson(reader: JsonReader): SearchLinksResponse? {
    var pollNextLeg: String? = null
    var poll: String? = null
    var pollFallbackCities: String? = null
    // Bit 1 stands for poll and bit 2 for poll_fallback_cities. Bit 0 is never cleared because
    // pollNextLeg has no default; when absent it simply stays null.
    var tmpMask: Int = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> pollNextLeg = this.nullableStringAdapter.fromJson(reader)
        1 -> {
          poll = this.nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null replaces the
          // default.
          tmpMask =  tmpMask and 0xfffffffd.toInt()
        }
        2 -> {
          pollFallbackCities = this.nullableStringAdapter.fromJson(reader)
          tmpMask =  tmpMask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is all bits with 1 and 2 cleared, meaning both defaulted keys were present.
    if (tmpMask == 0xfffffff9.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SearchLinksResponse(
          pollNextLeg = pollNextLeg,
          poll = poll,
          pollFallbackCities = pollFallbackCities
      )
    } else {
      // Example: if only poll appears, the mask is 0xfffffffd. Bit 2 stays set, so
      // pollFallbackCities takes its default null through this constructor.
      val localConstructor: Constructor<SearchLinksResponse> = this.constructorRef ?:
          SearchLinksResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
      return localConstructor.newInstance(pollNextLeg, poll, pollFallbackCities, tmpMask, null)
    }
  }

  /**
   * Always writes all three keys, passing null links to the nullable adapter.
   */
  override fun toJson(writer: JsonWriter, value_: SearchLinksResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("poll_next_leg")
    this.nullableStringAdapter.toJson(writer, value_.pollNextLeg)
    writer.name("poll")
    this.nullableStringAdapter.toJson(writer, value_.poll)
    writer.name("poll_fallback_cities")
    this.nullableStringAdapter.toJson(writer, value_.pollFallbackCities)
    writer.endObject()
  }
}
