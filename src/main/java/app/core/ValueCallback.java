package app.core;

/**
 * A callback that receives a single value of any type, which may be null.
 */
public interface ValueCallback {
    void onValue(Object value);
}
