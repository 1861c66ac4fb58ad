/*
 * Lets code read and replace one value without knowing where it is stored.
 */
package app.core

/**
 * A read and write slot for a single value of any type; null is not ruled out.
 */
interface ValueHolder<T> {
    var value: T
}
