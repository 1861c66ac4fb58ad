/*
 * Wraps a Kotlin function as a LiveData Observer whose equality and hash follow the wrapped
 * function, so two wrappers around the same function instance compare equal.
 */
package com.raldevio.android.app.features.results

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataFunctionObserver<T>(private val function: (T) -> Unit): Observer<T>,
    FunctionAdapter {
    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*>
        = function

    override fun equals(other: Any?): Boolean {
        val thisFunction = functionDelegate
        return when {
            // Any other Observer that also exposes a function delegate is compared by that
            // delegate.
            other !is Observer<*> || other !is FunctionAdapter -> false
            else -> thisFunction == other.functionDelegate
        }
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
