/*
 * Adapts a Kotlin function to a LiveData Observer that counts as equal to any Observer and
 * FunctionAdapter wrapping an equal function, with its hash taken from that function.
 */
package com.raldevio.android.app.features.results

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ViewModelFunctionObserver<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*>
        = function

    override fun equals(other: Any?): Boolean {
        return when {
            other !is Observer<*> || other !is FunctionAdapter -> false
            else -> functionDelegate == other.functionDelegate
        }
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

}
