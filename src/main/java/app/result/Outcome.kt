package app.result

// Holds a value, or the exception that prevented obtaining it.
class Outcome<out T>(val value: T? = null, val exception: Throwable? = null)
