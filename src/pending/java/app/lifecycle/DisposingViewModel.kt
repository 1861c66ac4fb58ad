package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import jj.a_2

/**
 * Abstract base class for ViewModels that dispose their subscriptions when cleared or destroyed.
 */
abstract class DisposingViewModel : ViewModel(), DefaultLifecycleObserver {
    private val disposables = a_2()

    public override fun onCleared() {
        disposables.dispose()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Destroying the owner disposes subscriptions just as clearing does, so dispose can run
        // twice.
        onCleared()
        super<DefaultLifecycleObserver>.onDestroy(owner)
    }
}
