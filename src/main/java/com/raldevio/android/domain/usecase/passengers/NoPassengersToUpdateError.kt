/*
 * Shared single error instance for an update with no passengers.
 */
package com.raldevio.android.domain.usecase.passengers

object NoPassengersToUpdateError : Throwable("No passengers to update")
