/*
 * Converts passenger answers into PassengerAnswerResponse entries. Dates go through the supplied
 * formatter, booleans stay booleans, and every other answer type is sent as its stringAnswer. The
 * map version makes one response per entry, keyed by the map key, in the map's iteration order.
 */
package com.raldevio.android.domain.models.extensions

import app.time.BaseDateFormatter
import com.raldevio.android.api.network.models.udm.PassengerAnswerResponse
import com.raldevio.android.domain.models.PassengerAnswer

fun PassengerAnswer.asPassengerAnswerResponse(key: String, napiDateFormatter: BaseDateFormatter): PassengerAnswerResponse =
    when (this) {
        is PassengerAnswer.DateAnswer -> PassengerAnswerResponse(key, napiDateFormatter.formatDate(date))
        is PassengerAnswer.BooleanAnswer -> PassengerAnswerResponse(key, answer)
        else -> PassengerAnswerResponse(key, stringAnswer)
    }

fun Map<String, PassengerAnswer>.asPassengerAnswerResponses(napiDateFormatter: BaseDateFormatter): List<PassengerAnswerResponse> =
    map {
        val (key, passengerAnswer) = it
        passengerAnswer.asPassengerAnswerResponse(key, napiDateFormatter)
    }
