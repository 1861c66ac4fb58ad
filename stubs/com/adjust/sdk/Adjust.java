// Stand-in for the Adjust attribution SDK (the app calls 5.4's API; the registry serves no version that has it): it keeps
// the configuration, the events and the third-party sharing it is given in memory and sends nothing. Events tracked while the
// first session is delayed are held until endFirstSessionDelay(). Deep links resolve to themselves (no server here).
package com.adjust.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    static AdjustConfig config;
    static boolean sessionDelayed;
    static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    static final List<AdjustEvent> heldEvents = new ArrayList<>();
    static final List<AdjustThirdPartySharing> sharing = new ArrayList<>();

    private Adjust() {
    }

    public static synchronized void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        sessionDelayed = adjustConfig.firstSessionDelay;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        (sessionDelayed ? heldEvents : trackedEvents).add(event);
    }

    public static synchronized void endFirstSessionDelay() {
        sessionDelayed = false;
        trackedEvents.addAll(heldEvents);
        heldEvents.clear();
    }

    public static synchronized void trackThirdPartySharing(AdjustThirdPartySharing thirdPartySharing) {
        sharing.add(thirdPartySharing);
    }

    /**
     * Does nothing, where Adjust's SDK sends the opened link on for attribution.
     */
    public static void processDeeplink(AdjustDeeplink deeplink, Context context) {
    }

    public static void processAndResolveDeeplink(AdjustDeeplink deeplink, Context context, OnDeeplinkResolvedListener listener) {
        // Calls the listener at once on the calling thread, before returning; Adjust's SDK calls
        // it back asynchronously.
        listener.onDeeplinkResolved(deeplink.url.toString());
    }
}
