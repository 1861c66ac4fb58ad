/*
 * Provides a public helper that logs a missing currency as an error, tagged TermsResponseMapper,
 * through the shared logError function.
 */
package com.raldevio.android.domain.mappers

import com.raldevio.android.core.logging.logError
import app.logging.Logger

fun logCurrencyError(logger: Logger) {
    logCurrencyNotAvailable(logger)
}

private fun logCurrencyNotAvailable(logger: Logger) {
    logError(
        logger,
        "TermsResponseMapper",
        CurrencyNotAvailableException,
        CurrencyNotAvailableException.message!!
    )
}
