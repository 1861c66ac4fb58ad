package com.raldevio.android.app.features.checkout

/** Wraps a failure to open checkout from a deep link, for logging. */
class CheckoutDeepLinkException(cause: Throwable) :
    RuntimeException("Could not open checkout from deep link: ${cause.message}", cause)
