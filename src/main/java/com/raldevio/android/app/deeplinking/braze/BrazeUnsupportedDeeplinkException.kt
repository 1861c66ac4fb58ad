/*
 * Exception carrying a caller-supplied message, logged when Braze deeplinks fall back.
 */
package com.raldevio.android.app.deeplinking.braze

internal class BrazeUnsupportedDeeplinkException(message: String) : Exception(message)
