package app.ui.base

import androidx.lifecycle.ViewModel
import vj.a_2
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Base class for View Models supporting auto-disposal of subscriptions.
 */
open class BaseViewModel(private val disposables: a_2 = a_2()) : ViewModel() {

    /**
     * Called when this ViewModel is discarded. The container passed to the constructor is disposed
     * here.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    protected fun addDisposable(disposable: Disposable) {
        disposables.d(disposable)
    }

    protected fun clearDisposables() {
        disposables.e()
    }
}
