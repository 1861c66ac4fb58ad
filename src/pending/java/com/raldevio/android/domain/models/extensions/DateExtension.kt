package com.raldevio.android.domain.models.extensions

import app.time.DateTimeParser
import java.time.ZonedDateTime

/** Parses an API date string with the given parser. */
fun String.toDate(dateParser: DateTimeParser): ZonedDateTime = dateParser.parse(this)
