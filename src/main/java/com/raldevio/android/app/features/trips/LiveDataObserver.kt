/*
 * Wraps a Kotlin function as a LiveData Observer that forwards each onChanged value to it;
 * equality and hash code follow the wrapped function, so two wrappers around one lambda compare
 * equal.
 */
package com.raldevio.android.app.features.trips

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserver(private val function:(Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(t:Any?) {
            function(t)
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other:Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) return getFunctionDelegate() == other.getFunctionDelegate()
            return false
        }

        override fun hashCode() = getFunctionDelegate().hashCode()
}
