/*
 * Singleton error passed to the logger when a searched trip reports zero passengers; it is logged,
 * not thrown.
 */
package com.raldevio.android.app.features.results.mappers

internal object NoPriceInfoPerPassenger :
    Throwable("Price breakdown per passenger is empty")
