package app.util

/** Seconds to milliseconds; null counts as 0. */
fun Long?.toMillis(): Long = (this ?: 0L) * 1000L
