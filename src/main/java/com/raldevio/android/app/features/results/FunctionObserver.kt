/*
 * Wraps a plain function as a LiveData Observer whose equality follows the wrapped function.
 */
package com.raldevio.android.app.features.results

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a function to an Observer, forwarding every value to it.
internal class FunctionObserver<T>(
  private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {

  override fun onChanged(t: T) {
    function.invoke(t)
  }

  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Two wrappers around the same function compare equal, so an Observer built again from that
   * function matches the one registered earlier.
   */
  override fun equals(that: Any?): Boolean {
    if (that is Observer<*> && that is FunctionAdapter)
      return getFunctionDelegate() == (that as FunctionAdapter).getFunctionDelegate()
    return false
  }

  override fun hashCode(): Int {
    return getFunctionDelegate().hashCode()
  }
}
