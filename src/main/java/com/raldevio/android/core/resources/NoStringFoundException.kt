package com.raldevio.android.core.resources

/**
 * Single shared throwable signalling that no string matched an identifier.
 */
object NoStringFoundException : Throwable("No string was found for the identifier")
