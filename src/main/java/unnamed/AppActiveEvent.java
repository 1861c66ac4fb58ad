/*
 * Models an "app/active" event whose payload is the public eventData object, which callers fill
 * in, with a timestamp fixed at construction. Both JSON getters work on a fresh copy of that
 * payload. toJSON wraps it under "type" and "data", and toCacheableJSON strips device and
 * environment fields such as uptime, storage and battery before caching.
 */
package unnamed;

import com.forter.mobile.fortersdk.api.ForterClientProxy;
import com.forter.mobile.fortersdk.interfaces.IForterCacheableEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event holding app-active lifecycle metrics.
 */
public final class AppActiveEvent implements IForterCacheableEvent {
    /**
     * The event data for this event
     */
    public JSONObject eventData;
    /**
     * Timestamp in milliseconds
     */
    private long timestamp;

    public AppActiveEvent() {
        // The clock is read once here, so every later getTimestamp call returns this same value.
        this(System.currentTimeMillis());
    }

    private AppActiveEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    private AppActiveEvent(long timestamp, JSONObject eventData) {
        this.timestamp = timestamp;
        this.eventData = eventData;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final JSONObject getEventDataJSON() {
        try {
            // Round-tripping through a string gives each call its own object, so the removals in
            // toCacheableJSON never reach eventData.
            return new JSONObject(eventData.toString());
        } catch (JSONException e) {
            ForterClientProxy.getInstance().sendError(String.format("Failed converting to JSON event %s", "app/active"), e.toString());
            // On a parse failure the error is reported through the client proxy and null is
            // returned instead of a copy.
            return null;
        }
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final String getEventType() {
        return "app/active";
    }

    /**
     * Getter for the event timestamp
     *
     * @return the timestamp (in milliseconds)
     */
    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final JSONObject toCacheableJSON() {
        JSONObject eventDataJSON = getEventDataJSON();

        // These keys are dropped only from the copy, so they stay in eventData and still appear in
        // toJSON output; removing an absent key has no effect.
        eventDataJSON.remove("networkType");
        eventDataJSON.remove("deviceUptime");
        eventDataJSON.remove("deviceSleepTime");
        eventDataJSON.remove("deviceFirstBoot");
        eventDataJSON.remove("userFormatLocalTime");
        eventDataJSON.remove("normalizedLocalTime");
        eventDataJSON.remove("displayResolution");
        eventDataJSON.remove("availableStorageCapacity");
        eventDataJSON.remove("availableExtStorageCapacity");
        eventDataJSON.remove("isFirstRun");
        eventDataJSON.remove("bat");

        return eventDataJSON;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public final JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", getEventType());
            json.put("data", getEventDataJSON());
        } catch (JSONException e) {
            ForterLogger.logWarning();
        }
        return json;
    }
}
