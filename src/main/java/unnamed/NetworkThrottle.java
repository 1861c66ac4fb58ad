/*
 * Decides whether background networking should be cut back, based on the SDK client's state and
 * configuration and on a local override. The override counts as active while its flag is set and
 * for 10 seconds after any call to setOverride, so turning it off still keeps networking at full
 * level for that window. A single shared instance is used, and its methods synchronize on it.
 */
package unnamed;

import com.forter.mobile.fortersdk.api.ForterClient;

public final class NetworkThrottle {
    private static final NetworkThrottle INSTANCE = new NetworkThrottle();
    private boolean overrideFlag = false;
    private long lastChangedTime = -1L;

    // Active while the flag is set or for 10 seconds after the last change.
    private synchronized boolean isOverrideActive() {
        // lastChangedTime starts at -1, so before the first setOverride only the flag matters.
        return this.overrideFlag || this.lastChangedTime + 10000L >= System.currentTimeMillis();
    }

    public final synchronized void setOverride(boolean override) {
        this.overrideFlag = override;
        // The time is stored even when override is false, which is what starts the 10-second grace
        // period.
        this.lastChangedTime = System.currentTimeMillis();
    }

    public final boolean isOverrideExpired() {
        boolean active;
        synchronized (this) {
            active = this.isOverrideActive();
        }
        return !active;
    }

    /**
     * True only when the client state is valid, its configuration asks to reduce background
     * networking, and no override is active; for example, after setOverride(false) at time t this
     * stays false until t + 10000 ms.
     */
    public final synchronized boolean shouldReduceNetworking() {
        return ForterClient.getInstance().hasValidState()
                && ForterClient.getInstance().getCurrentConfiguration().shouldReduceBackgroundNetworking()
                && !this.isOverrideActive();
    }

    public static synchronized NetworkThrottle getInstance() {
        return INSTANCE;
    }

    private NetworkThrottle() {
    }
}
