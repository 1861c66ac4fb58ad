/*
 * Maps one passenger category and its list of ticket options between JSON and
 * SearchPricePassengersResponse. The category goes through an enum adapter and the list through an
 * adapter for List<SearchPriceTicketOptionResponse>, so each element is handled by whatever
 * adapter Moshi supplies for that type. Both keys are required. A JSON null for either fails as
 * soon as it is read, while an absent key fails only after the whole object has been consumed.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchPricePassengersResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchPricePassengersResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("category", "ticket_options")

  private val passengerCategoryAdapter: JsonAdapter<PassengerCategory> =
      moshi.adapter(PassengerCategory::class.java, emptySet(), "category")

  private val listOfSearchPriceTicketOptionResponseAdapter:
      JsonAdapter<List<SearchPriceTicketOptionResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          SearchPriceTicketOptionResponse::class.java), emptySet(), "ticketOptions")

  override fun toJson(writer: JsonWriter, value: SearchPricePassengersResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    passengerCategoryAdapter.toJson(writer, value.category)
    writer.name("ticket_options")
    listOfSearchPriceTicketOptionResponseAdapter.toJson(writer, value.ticketOptions)
    writer.endObject()
  }

  /**
   * 51 is the exact length of the result: 21 characters of prefix, 29 of class name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(")
    append("SearchPricePassengersResponse")
    append(')')
  }

  override fun fromJson(reader: JsonReader): SearchPricePassengersResponse {
    reader.beginObject()
    var category: PassengerCategory? = null
    var ticketOptions: List<SearchPriceTicketOptionResponse>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> category = passengerCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
            "category", reader)
        // An empty JSON array is accepted and yields an empty list; only null or a missing key is
        // rejected.
        1 -> ticketOptions = listOfSearchPriceTicketOptionResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ticketOptions", "ticket_options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchPricePassengersResponse(
        category = category ?: throw Util.missingProperty("category", "category", reader),
        ticketOptions = ticketOptions ?: throw Util.missingProperty("ticketOptions", "ticket_options",
            reader)
    )
  }
}
