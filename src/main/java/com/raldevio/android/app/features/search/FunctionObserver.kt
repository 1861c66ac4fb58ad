package com.raldevio.android.app.features.search

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; equality and hash follow the wrapped function.
class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?) = function.invoke(value)

    override fun getFunctionDelegate() = function

    /**
     * Equality compares wrapped functions, so two FunctionObservers wrapping the same function
     * count as the same observer.
     */
    override fun equals(other: Any?) = 
        other is Observer<*> &&
        other is FunctionAdapter &&
        functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}
