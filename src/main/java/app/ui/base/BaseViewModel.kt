/*
 * Collects Rx subscriptions in one CompositeDisposable so they are disposed when the ViewModel is
 * cleared; subclasses register them through addDisposable or the addToDisposables extension.
 */
package app.ui.base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Base class for View Models supporting auto-disposal of subscriptions.
 */
open class BaseViewModel(private val disposables: CompositeDisposable = CompositeDisposable()) : ViewModel() {

    override fun onCleared() {
        disposables.dispose()
    }

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    protected fun Disposable.addToDisposables() = addDisposable(this)

    protected fun clearDisposables() {
        // Disposes the current subscriptions but keeps the container usable, unlike dispose in
        // onCleared, after which anything added is disposed at once.
        disposables.clear()
    }
}
