/*
 * An internal Throwable that carries only a message and no cause.
 */
package com.raldevio.android.app.features.trips.mappers

internal class NoSegmentForTicketException(message: String) : Throwable(message)
