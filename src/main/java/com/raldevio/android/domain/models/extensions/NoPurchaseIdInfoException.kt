/*
 * Wraps the failure when an already-bought error lacks a purchase id or uuid.
 */
package com.raldevio.android.domain.models.extensions

class NoPurchaseIdInfoException(cause: Throwable) :
    Exception("Cart is already bought error was thrown with no purchase id or uuid info", cause)
