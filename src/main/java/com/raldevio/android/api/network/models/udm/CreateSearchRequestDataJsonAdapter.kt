/*
 * Converts CreateSearchRequestData to and from a JSON object with the keys legs, passengers and
 * options. The constructor takes one delegate adapter per property type from the given Moshi
 * instance. Both directions pass each property's value through its delegate. Reading collects the
 * values into nullable locals and builds the object only after the closing brace, once all three
 * have been seen.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CreateSearchRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<CreateSearchRequestData>() {
    /**
     * The list order fixes the indexes that selectName returns: 0 for legs, 1 for passengers and 2
     * for options. Reordering this list means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("legs", "passengers", "options")

    /**
     * The list adapters are built from parameterized types, so the element type survives erasure
     * when Moshi resolves the element adapter.
     */
    private val listOfLegRequestDataAdapter: JsonAdapter<List<LegRequestData>> = moshi.adapter(Types.newParameterizedType(List::class.java, LegRequestData::class.java), emptySet(), "legs")

    private val listOfAddTripPassengerRequestDataAdapter: JsonAdapter<List<AddTripPassengerRequestData>> = moshi.adapter(Types.newParameterizedType(List::class.java, AddTripPassengerRequestData::class.java), emptySet(), "passengers")

    private val searchOptionsRequestDataAdapter: JsonAdapter<SearchOptionsRequestData> = moshi.adapter(SearchOptionsRequestData::class.java, emptySet(), "options")

    override fun toJson(writer: JsonWriter, value_: CreateSearchRequestData?) {
        // A null value is rejected rather than written as JSON null. Callers that need null output
        // must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("legs")
        this.listOfLegRequestDataAdapter.toJson(writer, value_.legs)
        writer.name("passengers")
        this.listOfAddTripPassengerRequestDataAdapter.toJson(writer, value_.passengers)
        writer.name("options")
        this.searchOptionsRequestDataAdapter.toJson(writer, value_.options)
        writer.endObject()
    }


    /**
     * Keys may arrive in any order. A repeated key overwrites the earlier value, so two legs
     * entries keep only the second list.
     */
    override fun fromJson(reader: JsonReader): CreateSearchRequestData {
        var legs: List<LegRequestData>? = null
        var passengers: List<AddTripPassengerRequestData>? = null
        var options_: SearchOptionsRequestData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    legs = this.listOfLegRequestDataAdapter.fromJson(reader)
                    // An explicit JSON null for a present key fails at once, before the rest of
                    // the object is read.
                    if (legs == null) {
                        throw Util.unexpectedNull("legs", "legs", reader)
                    }
                }
                1 -> {
                    passengers = this.listOfAddTripPassengerRequestDataAdapter.fromJson(reader)
                    if (passengers == null) {
                        throw Util.unexpectedNull("passengers", "passengers", reader)
                    }
                }
                2 -> {
                    options_ = this.searchOptionsRequestDataAdapter.fromJson(reader)
                    if (options_ == null) {
                        throw Util.unexpectedNull("options_", "options", reader)
                    }
                }
                -1 -> {
                    // selectName does not consume an unmatched name. Both the name and its value,
                    // including nested objects or arrays, are therefore skipped to keep the reader
                    // aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in declaration order, so an object lacking both legs and
        // options reports legs.
        if (legs == null) {
            throw Util.missingProperty("legs", "legs", reader)
        } else if (passengers == null) {
            throw Util.missingProperty("passengers", "passengers", reader)
        } else if (options_ == null) {
            throw Util.missingProperty("options_", "options", reader)
        } else {
            return CreateSearchRequestData(legs, passengers, options_)
        }
    }

    override fun toString(): String {
        // A capacity of 45 equals the final length: 21 characters for the prefix, 23 for the class
        // name and 1 for the parenthesis.
        return StringBuilder(45).apply {
            append("GeneratedJsonAdapter(")
            append("CreateSearchRequestData")
            append(')')
        } .toString()
    }
}
