/*
 * Listener implementation whose start and stop callbacks do nothing.
 */
package listener;

public final class NoOpListener implements Listener {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

}
