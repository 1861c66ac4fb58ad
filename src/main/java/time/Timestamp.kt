package time

/** A moment as wall-clock milliseconds and the monotonic nanoseconds read with it; both default to now. */
data class Timestamp @JvmOverloads constructor(val millis: Long = System.currentTimeMillis(), val nanos: Long = System.nanoTime())
