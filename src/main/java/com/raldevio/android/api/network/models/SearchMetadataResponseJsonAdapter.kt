/*
 * Reads and writes SearchMetadataResponse as a JSON object with the keys links, complete,
 * interval, ttl and display_options, handing each value to a Moshi adapter built once in the
 * constructor. fromJson fills local variables and records in a bit mask which keys appeared. If
 * all five appeared it calls the primary constructor; otherwise it calls a reflective defaults
 * constructor that receives the mask. toJson writes all five names in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.enums.SearchDisplayOption
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class SearchMetadataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchMetadataResponse>() {
    /**
     * The order here fixes the indexes that selectName returns in fromJson, so when branches 0 to
     * 4 must stay aligned with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("links",
            "complete", "interval", "ttl", "display_options")

    private val searchLinksResponseAdapter: JsonAdapter<SearchLinksResponse> =
            moshi.adapter<SearchLinksResponse>(SearchLinksResponse::class.java, emptySet(), "links")

    /**
     * The JSON key is complete but the Kotlin property is isComplete; the last argument only names
     * the property in error messages.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isComplete")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "interval")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "ttl")

    private val nullableListOfSearchDisplayOptionAdapter: JsonAdapter<List<SearchDisplayOption>?> =
            moshi.adapter<List<SearchDisplayOption>?>(Types.newParameterizedType(List::class.java,
            SearchDisplayOption::class.java), emptySet(), "displayOptions")

    @Volatile
    private var constructorRef: Constructor<SearchMetadataResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchMetadataResponse)"
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): SearchMetadataResponse {
        reader.beginObject()
        var links: SearchLinksResponse? = null
        var isComplete: Boolean? = null
        var interval: Long? = null
        var ttl: String? = null
        var displayOptions: List<SearchDisplayOption>? = null
        // A bit stays set for each property that was absent, so the constructor default applies to it.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for links throws at once, unlike an absent key, which is
                    // left to the constructor defaults.
                    links =
                        searchLinksResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links",
                        "links", reader)
                    // Each present key clears its own bit: links bit 0, complete bit 1, interval
                    // bit 2, ttl bit 3, display_options bit 4.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    isComplete = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    interval = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    ttl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    displayOptions = nullableListOfSearchDisplayOptionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five low bits cleared means every key was present. Example: a body with only links
        // leaves mask0 at 0xfffffffe, not 0xffffffe0, so the reflective path runs.
        if (mask0 == 0xffffffe0.toInt()) {
            return SearchMetadataResponse(
                links = links as SearchLinksResponse,
                isComplete = isComplete,
                interval = interval,
                ttl = ttl,
                displayOptions = displayOptions
            )
        } else {
            val localConstructor: Constructor<SearchMetadataResponse> = this.constructorRef ?:
                SearchMetadataResponse::class.java.getDeclaredConstructor(SearchLinksResponse::class.java,
                Boolean::class.javaObjectType, Long::class.javaObjectType, String::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the declared parameter types: the five values, then the mask
            // telling which to replace with defaults, then null for the marker parameter.
            return localConstructor.newInstance(links, isComplete, interval, ttl, displayOptions, mask0, null)
        }
    }

    /**
     * Writes every property even when null, handing nulls to the nullable adapters, so the written
     * keys match those fromJson reads.
     */
    override fun toJson(writer: JsonWriter, value_: SearchMetadataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("links")
        searchLinksResponseAdapter.toJson(writer, value_.links)
        writer.name("complete")
        nullableBooleanAdapter.toJson(writer, value_.isComplete)
        writer.name("interval")
        nullableLongAdapter.toJson(writer, value_.interval)
        writer.name("ttl")
        nullableStringAdapter.toJson(writer, value_.ttl)
        writer.name("display_options")
        nullableListOfSearchDisplayOptionAdapter.toJson(writer, value_.displayOptions)
        writer.endObject()
    }
}
