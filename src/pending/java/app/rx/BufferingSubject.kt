package app.rx

import java.util.concurrent.ConcurrentLinkedQueue
import io.reactivex.rxjava3.core.Observer

// Relay that buffers values until an observer subscribes; only one observer at a time is allowed.
class BufferingSubject private constructor(): com.jakewharton.rxrelay3.Relay<Any>() {

    private val subject = com.jakewharton.rxrelay3.PublishRelay.create<Any>()
    private var observer: Observer<in Any>? = null
    private val pending = ConcurrentLinkedQueue<Any>()

    override fun K(
        observer: Observer<in Any>
    ) {
        // The observer is stored before the check, so a rejected observer still replaces the
        // stored one.
        this.observer = observer
        when {
            hasObserver() -> {
                io.reactivex.rxjava3.internal.disposables.EmptyDisposable.m(IllegalStateException("Only a single observer at a time allowed."), observer)
            }
            else -> {
                val subjectObserver = subject
                // The queue is drained before subscribing, so buffered values arrive first; values
                // accepted during the drain may still be queued.
                var nextItem: Any? = pending.poll()
                while (nextItem != null) {
                    observer.e(nextItem)
                    nextItem = pending.poll()
                }
                subjectObserver.c(observer)
            }
        }
    }

    fun hasObserver(): Boolean = subject.U()

    override fun accept(value: Any) {
        // Without a subscriber, values are queued and not dropped.
        if(subject.U()) {
            subject.accept(value)
        } else {
            pending.add(value)
        }
    }

    companion object {
        fun create() : BufferingSubject {
            return BufferingSubject()
        }
    }
}
