/*
 * Package-private singleton with no state: the private constructor leaves INSTANCE, built when the
 * class loads, as its only instance.
 */
package app.core;

final class SharedHolder {
    public static final SharedHolder INSTANCE = new SharedHolder();

    private SharedHolder() {
    }
}
