/*
 * An Exception whose message defaults to a fixed text unless the caller gives one.
 */
package com.raldevio.android.core.location.exceptions

class LocationNotAvailableException(message: String = "Location Not Available") : Exception(message)
