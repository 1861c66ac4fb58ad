/*
 * A fun interface, so a Kotlin lambda can be passed wherever a listener is expected.
 */
package listeners

/** Receives the result a picker or another screen hands back; null when it closed without one. */
fun interface ResultListener<T> {
    fun onResult(result: T)
}
