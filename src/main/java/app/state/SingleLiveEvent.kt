package app.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.FunctionAdapter

class SingleLiveEvent<T>: MutableLiveData<T>() {
    /** Sends one event (callers of the ActionSubject name). */
    fun next(event: T) = setValue(event)

    // Only the latest observer is kept; earlier ones are removed first.
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // If observers already exist, all of them registered for this owner are removed before the
        // new one is added.
        if (hasObservers()) {
            removeObservers(owner)
        }

        // The wrapper clears the value after delivery, so an event reaches at most one observer
        // once.
        super.observe(owner, ObserverWrapper { deliverAndReset(observer, this, it) })
    }

    companion object {
        // Passes a non-null value on once and then clears it.
        private fun <T> deliverAndReset(
            observer: Observer<in T>,
            event: SingleLiveEvent<T>,
            data: T?,
        ) {
            if (data != null) {
                observer.onChanged(data)
                // Clearing to null means a later observer or a configuration change does not see
                // the same event again.
                event.setValue(null)
            }
        }
    }

    private class ObserverWrapper<T>(private val function: (T?) -> Unit): Observer<T>,
        FunctionAdapter {

        override fun onChanged(t: T) {
            function(t)
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            // Equality goes by the wrapped function, so two wrappers around the same lambda count
            // as one observer.
            return if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
        }

        override fun hashCode(): Int = getFunctionDelegate().hashCode()
    }
}
