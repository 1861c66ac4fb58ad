/*
 * Holds values in a queue while the inner publish relay has no subscriber, then replays them in
 * arrival order to the next observer before attaching that observer to the relay for live values.
 * accept decides for each value by asking the relay whether anyone is listening. subscribeActual
 * rejects a second observer with an error while one is attached.
 */
package app.rx

import java.util.concurrent.ConcurrentLinkedQueue
import io.reactivex.rxjava3.core.Observer

// Relay that buffers values until an observer subscribes; only one observer at a time is allowed.
class BufferingSubject<T : Any> private constructor(): com.jakewharton.rxrelay3.Relay<T>() {

    private val subject = com.jakewharton.rxrelay3.PublishRelay.create<T>()
    private var observer: Observer<in T>? = null
    private val pending = ConcurrentLinkedQueue<T>()

    override fun subscribeActual(
        observer: Observer<in T>
    ) {
        this.observer = observer
        when {
            hasObservers() -> {
                io.reactivex.rxjava3.internal.disposables.EmptyDisposable.error(IllegalStateException("Only a single observer at a time allowed."), observer)
            }
            else -> {
                val subjectObserver = subject
                // Each pending value is polled once and removed as it is delivered, and an empty
                // queue yields null at once.
                var nextItem: T? = pending.poll()
                while (nextItem != null) {
                    observer.onNext(nextItem)
                    nextItem = pending.poll()
                }
                subjectObserver.subscribe(observer)
            }
        }
    }

    override fun hasObservers(): Boolean = subject.hasObservers()

    override fun accept(value: T) {
        if(subject.hasObservers()) {
            subject.accept(value)
        } else {
            pending.add(value)
        }
    }

    companion object {
        fun <T : Any> create() : BufferingSubject<T> {
            return BufferingSubject<T>()
        }
    }
}
