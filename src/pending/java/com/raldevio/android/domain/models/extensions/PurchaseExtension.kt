package com.raldevio.android.domain.models.extensions

import app.time.DateTimeService
import com.raldevio.android.domain.models.Purchase

/** A purchase is upcoming while its first leg has not departed yet. */
fun Purchase.isUpcomingTrip(dateTimeService: DateTimeService): Boolean =
    trips.firstOrNull()?.trip?.legs?.firstOrNull()?.departureTime?.isAfter(dateTimeService.now()) ?: false
