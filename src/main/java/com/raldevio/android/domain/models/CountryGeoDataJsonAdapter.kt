/*
 * Converts a JSON object into a CountryGeoData and back for Moshi. fromJson matches each name
 * against options by index and reads it with the string, nullable-string or string-map adapter. It
 * builds the object only after endObject, once it has checked that every required field was seen.
 * toJson writes the five names in a fixed order with the same adapters.
 */
package com.raldevio.android.domain.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CountryGeoDataJsonAdapter(moshi: Moshi) : JsonAdapter<CountryGeoData>() {
  /**
   * The order of these names fixes the indices that selectName returns, and the when in fromJson
   * branches on those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("country", "iso2", "iso3",
      "emoji", "locale")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "country")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "emoji")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "countryTranslations")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CountryGeoData").append(')') }

  public override fun fromJson(reader: JsonReader): CountryGeoData {
    var country: String? = null
    var iso2: String? = null
    var iso3: String? = null
    var emoji: String? = null
    var countryTranslations: Map<String, String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> country = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("country", "country", reader)
        1 -> iso2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iso2", "iso2",
                reader)
        2 -> iso3 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iso3", "iso3",
                reader)
        // Only emoji may be null or absent, so it needs no check.
        3 -> emoji = nullableStringAdapter.fromJson(reader)
        // The JSON key "locale" fills countryTranslations, so error messages name both.
        4 -> countryTranslations = mapOfStringStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("countryTranslations", "locale", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value are skipped so that the reader stays aligned for the next
          // hasNext.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CountryGeoData(
        country = country ?: throw Util.missingProperty("country", "country", reader),
        iso2 = iso2 ?: throw Util.missingProperty("iso2", "iso2", reader),
        iso3 = iso3 ?: throw Util.missingProperty("iso3", "iso3", reader),
        emoji = emoji,
        countryTranslations = countryTranslations ?: throw Util.missingProperty("countryTranslations",
            "locale", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CountryGeoData?) {
    // This adapter cannot write a null object. Callers that need null must wrap it with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("iso2")
    stringAdapter.toJson(writer, value_.iso2)
    writer.name("iso3")
    stringAdapter.toJson(writer, value_.iso3)
    writer.name("emoji")
    nullableStringAdapter.toJson(writer, value_.emoji)
    writer.name("locale")
    mapOfStringStringAdapter.toJson(writer, value_.countryTranslations)
    writer.endObject()
  }
}
