/*
 * A single shared Throwable reporting that purchase tracking data was null.
 */
package com.raldevio.android.app.features.confirmation

internal object NoPurchaseStatsException : Throwable("Purchase tracking data is null")
