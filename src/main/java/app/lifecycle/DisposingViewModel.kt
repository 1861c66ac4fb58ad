package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Abstract base class for ViewModels that dispose their subscriptions when cleared or destroyed.
 */
abstract class DisposingViewModel : ViewModel(), DefaultLifecycleObserver {
    private val disposables = CompositeDisposable()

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
