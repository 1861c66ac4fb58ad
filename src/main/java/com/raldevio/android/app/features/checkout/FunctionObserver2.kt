/*
 * Wraps a Kotlin function as a LiveData Observer whose equality and hash follow the wrapped
 * function, so two wrappers of one function compare equal.
 */
package com.raldevio.android.app.features.checkout

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver2<A>(private val function: (A) -> Unit) : Observer<A>, FunctionAdapter {
  override fun onChanged(value: A) = function(value)

  override fun getFunctionDelegate(): Function<*> = function

  override fun equals(other: Any?)
    = other is Observer<*> && other is FunctionAdapter && this.functionDelegate == other.functionDelegate

  override fun hashCode() = functionDelegate.hashCode()
}
