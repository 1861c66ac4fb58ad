/*
 * Callback interface that receives a boolean when an enabled state changes.
 */
package app.sampling2;

public interface EnabledListener {
    void onEnabledChanged(boolean enabled);
}
