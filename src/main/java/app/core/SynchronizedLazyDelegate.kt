/*
 * A ValueHolder whose value is computed on first read using double-checked locking, and which also
 * accepts writes. Each write is passed to onValueChanged after the lock is released. The
 * initializer is dropped after use so that what it captured can be freed. Locking uses
 * lockProvider, or the delegate itself when none is given.
 */
package app.core

internal class SynchronizedLazyDelegate<T : Any?>(
    initializer: () -> T,
    private val onValueChanged: ((T) -> Unit)? = null,
    lockProvider: Any? = null
) : ValueHolder<T> {
    private var initializer: (() -> T)? = initializer
    private val lock: Any = lockProvider ?: this

    override var value: T
        get() {
            val cachedValue = this._field
            // The sentinel, not null, marks "unset", so a stored null also takes this lock-free
            // path.
            if (cachedValue !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return cachedValue as T
            }

            return synchronized(lock) {
                val lockedValue = this._field
                // Checks again under the lock so that only one thread runs the initializer.
                if (lockedValue !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST")
                    (lockedValue as T)
                } else {
                    val typedValue = initializer!!()
                    this._field = typedValue
                    initializer = null
                    typedValue
                }
            }
        }
        set(value) {
            // A write before the first read means the initializer never runs.
            synchronized(lock) {
                this._field = value
            }
            onValueChanged?.invoke(value)
        }

    /**
     * Volatile so that a value published under the lock is seen by the unlocked fast path.
     */
    @Volatile
    private var _field: Any? = UNINITIALIZED_VALUE

    val isInitialized: Boolean get() = this._field !== UNINITIALIZED_VALUE

    override fun toString(): String =
        if (this.isInitialized) this.value.toString() else "Lazy value not initialized yet."
}

private object UNINITIALIZED_VALUE
