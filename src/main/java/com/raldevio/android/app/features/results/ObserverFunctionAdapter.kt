/*
 * Adapts a Kotlin function to a LiveData Observer, with equality and hash taken from the wrapped
 * function rather than from the wrapper.
 */
package com.raldevio.android.app.features.results

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter<T>(private val function: (T) -> Unit): Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*>
        = function

    override fun equals(other: Any?): Boolean {
        val thisFunction = functionDelegate
        return when {
            // Only Observers that are also FunctionAdapters can match, and they match exactly when
            // they wrap an equal function.
            other !is Observer<*> || other !is FunctionAdapter -> false
            else -> thisFunction == other.functionDelegate
        }
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

}
