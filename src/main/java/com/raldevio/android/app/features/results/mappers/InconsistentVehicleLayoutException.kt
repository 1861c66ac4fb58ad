/*
 * Shared singleton Throwable carrying a fixed message about an inconsistent vehicle layout column
 * count.
 */
package com.raldevio.android.app.features.results.mappers

object InconsistentVehicleLayoutException : Throwable("The vehicle layout has inconsistent number of columns")
