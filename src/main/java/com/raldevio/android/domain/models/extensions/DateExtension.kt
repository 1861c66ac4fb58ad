package com.raldevio.android.domain.models.extensions

import app.time.DateTimeParser
import com.raldevio.android.api.network.models.udm.TimeResponse
import java.time.ZoneId
import java.time.ZonedDateTime

/** Parses an API time and shows it in the time zone the response names, if any. */
fun TimeResponse.toDate(dateParser: DateTimeParser): ZonedDateTime =
    dateParser.parse(timestamp).let { date -> timezone?.let { date.withZoneSameInstant(ZoneId.of(it)) } ?: date }
