/*
 * Singleton throwable raised when a policy fee has no currency.
 */
package com.raldevio.android.domain.mappers

internal object CurrencyNotAvailableException : Throwable("Currency not available for policy fee")
