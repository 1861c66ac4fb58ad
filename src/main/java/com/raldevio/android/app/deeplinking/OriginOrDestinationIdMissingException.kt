/*
 * A single shared exception instance, raised when a search has no origin or destination ID.
 */
package com.raldevio.android.app.deeplinking

internal object OriginOrDestinationIdMissingException : Exception("Origin or Destination ID is missing in SearchParameters and selectedTrip")
