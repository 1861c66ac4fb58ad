/*
 * Generic one-method callback that hands a single value of type T to onValue.
 */
package app.core;

public interface ValueCallback<T> {
    void onValue(T value);
}
