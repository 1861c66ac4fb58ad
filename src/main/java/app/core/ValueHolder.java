package app.core;

/**
 * A read and write slot for a single value of any type; null is not ruled out.
 */
public interface ValueHolder {
    Object getValue();
    void setValue(Object value);
}
