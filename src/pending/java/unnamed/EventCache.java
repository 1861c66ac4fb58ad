/*
 * Suppresses repeated events. isCachedDuplicate keeps, for each event type, the last event's
 * cacheable JSON and an expiry time, and it reports true only when an unexpired entry holds
 * identical JSON. Network events are keyed by type plus current network type, so a change of
 * network starts a separate entry. The entry lifetime comes from the client's current
 * configuration. Both public methods lock the class, and cacheEvent is called only from inside
 * that lock.
 */
package unnamed;

import com.forter.mobile.fortersdk.api.ForterClient;
import com.forter.mobile.fortersdk.interfaces.IForterCacheableEvent;
import com.forter.mobile.fortersdk.models.ForterSDKConfiguration;

import java.util.HashMap;

public abstract class EventCache {
    /**
     * Maps each cache key to a TimedLabel holding the expiry in millis and the cacheable JSON
     * string. The map is raw and guarded by the class lock.
     */
    private static final HashMap cacheMap = new HashMap();

    /**
     * Stores nothing and returns false when no configuration is available. The expiry is now plus
     * eventCacheForSeconds times 1000, computed in int. Example: 60 seconds at time T gives an
     * expiry of T+60000.
     */
    private static boolean cacheEvent(IForterCacheableEvent event, String cacheKey) {
        ForterSDKConfiguration currentConfiguration = ForterClient.getInstance().getCurrentConfiguration();
        if (currentConfiguration == null) {
            return false;
        }
        int eventCacheForSeconds = currentConfiguration.getEventCacheForSeconds();
        String cacheableJson = event.toCacheableJSON().toString();
        Long expiresAt = Long.valueOf(System.currentTimeMillis() + (eventCacheForSeconds * 1000));
        cacheMap.put(cacheKey, new TimedLabel(expiresAt.longValue(), cacheableJson));
        return true;
    }

    public static synchronized void clearCache() {
        synchronized (EventCache.class) {
            cacheMap.clear();
        }
    }

    /**
     * Returns true only for a duplicate. In every other case the event is cached or re-cached and
     * false is returned, including after any exception. A null event gives false without touching
     * the cache.
     */
    public static synchronized boolean isCachedDuplicate(IForterCacheableEvent event) {
        synchronized (EventCache.class) {
            if (event == null) {
                return false;
            }
            try {
                String eventType = event.getEventType();
                char typeIndex = 65535;
                int hashCode = eventType.hashCode();
                if (hashCode != -1460510656) {
                    if (hashCode == 1968809970 && eventType.equals("app/network2")) {
                        typeIndex = 1;
                    }
                } else if (eventType.equals("app/network")) {
                    typeIndex = 0;
                }
                // Network events are cached separately per network type
                if (typeIndex == 0 || typeIndex == 1) {
                    // Example: "app/network" with currentNetworkType "wifi" uses the key
                    // "app/networkwifi"; a missing field appends "" and leaves the key unchanged.
                    eventType = eventType + event.getEventDataJSON().optString("currentNetworkType", "");
                }
                if (cacheMap.containsKey(eventType)) {
                    TimedLabel timedLabel = (TimedLabel) cacheMap.get(eventType);
                    // An entry counts as live while its expiry is at or after now. A null value
                    // stored under the key also takes this branch and is replaced.
                    if (timedLabel == null || timedLabel.timestamp >= System.currentTimeMillis()) {
                        if (timedLabel != null) {
                            String cacheableJson = event.toCacheableJSON().toString();
                            String label = timedLabel.label;
                            if (label != null && label.equals(cacheableJson)) {
                                ForterLogger.logResponse();
                                return true;
                            }
                        }
                        // Live entry with different JSON: the new event replaces it and its expiry
                        // restarts.
                        cacheEvent(event, eventType);
                        ForterLogger.logResponse();
                        event.toCacheableJSON().toString();
                        ForterLogger.logResponse();
                        ForterLogger.logResponse();
                    } else {
                        // Expired entry: it is replaced with the new event and a fresh expiry, and
                        // the event is not treated as a duplicate.
                        cacheEvent(event, eventType);
                        ForterLogger.logResponse();
                    }
                } else {
                    cacheEvent(event, eventType);
                    event.getEventType();
                    ForterLogger.logResponse();
                }
                return false;
            } catch (Exception ignored) {
                ForterLogger.logInfo();
                return false;
            }
        }
    }
}
