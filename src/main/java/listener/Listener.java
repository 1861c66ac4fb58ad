/*
 * Lifecycle contract with one start callback and one stop callback.
 */
package listener;

public interface Listener {
    void onStart();

    void onStop();

}
