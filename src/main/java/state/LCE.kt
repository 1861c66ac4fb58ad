/*
 * Each subclass overrides data with its own constructor field, and resolve just returns it, so
 * null means Loading or Error without earlier data.
 */
package state

/** Loading / content / error of a value, each carrying the latest data known (content always has it). */
sealed class LCE<out T>(open val data: T?) {
    data class Loading<T>(override val data: T? = null) : LCE<T>(data)

    data class Content<T>(override val data: T) : LCE<T>(data)

    data class Error<T>(val throwable: Throwable, override val data: T? = null) : LCE<T>(data)

    fun resolve(): T? = data
}
