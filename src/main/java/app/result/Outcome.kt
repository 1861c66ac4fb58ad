package app.result

// Holds a value, or the error that prevented obtaining it.
class Outcome(private val value: Any? = null, val error: Throwable? = null)
