// Stand-in for the session-tracking SDK that RaldevioApplication starts for a signed-in user (its library is
// not served here): it only records that tracking was started and with which three flags; it sends nothing.
package sessiontracking;

import android.content.Context;

public final class SessionTracking {
    private static SessionTracking instance;
    public boolean started;
    public boolean[] flags;

    private SessionTracking() {
    }

    public static synchronized SessionTracking get(Context context) {
        if (instance == null) instance = new SessionTracking();
        return instance;
    }

    public void start(boolean first, boolean second, boolean third) {
        started = true;
        flags = new boolean[] {first, second, third};
    }
}
