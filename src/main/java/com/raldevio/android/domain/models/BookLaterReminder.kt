/*
 * Immutable record tying a journey's route and times to a work spec ID and a deeplink URL.
 */
package com.raldevio.android.domain.models

import java.time.ZonedDateTime

data class BookLaterReminder(
    val journeyId: String,
    val origin: String,
    val destination: String,
    val tripDeparture: ZonedDateTime,
    val reminderDate: ZonedDateTime,
    val workSpecId: String,
    val deeplinkUrl: String
)
