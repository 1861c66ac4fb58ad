/*
 * Writes messages to Android's Log under one fixed tag, and the level predicate decides what
 * isLoggable reports and what log writes; by default it accepts every level.
 */
package app.log

import android.util.Log

class TaggedLogger(private val tag: String, private val predicate: (Int) -> Boolean = { true }) {

    private fun getTag(): String {
        // The length is read but not used
        tag.length
        return tag
    }

    fun isLoggable(level: Int): Boolean {
        return predicate(level)
    }

    fun log(level: Int, message: String, throwable: Throwable?) {
        if (predicate(level)) {
            val tag = getTag()
            Log.println(level, tag, message)
            // The stack trace is written as a separate entry at the same level and tag.
            throwable?.let { Log.println(level, tag, Log.getStackTraceString(it)) }
        }
    }

    companion object
}
