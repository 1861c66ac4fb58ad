/*
 * Builds an "app/sensors" event for the SDK's event pipeline, holding a JSON object of sensor data
 * stamped with the time it was created. getEventDataJSON hands out a copy of that data, toJSON
 * wraps the copy with the event type, and toCacheableJSON returns the copy minus its "sensors"
 * key.
 */
package unnamed;

import com.forter.mobile.fortersdk.api.ForterClientProxy;
import com.forter.mobile.fortersdk.interfaces.IForterCacheableEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class SensorsEvent implements IForterCacheableEvent {
    private long timestamp;
    public JSONObject sensorData;

    @Override
    public final String getEventType() {
        return "app/sensors";
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final JSONObject getEventDataJSON() {
        try {
            // Round-tripping through a string gives callers an independent object, so changes to
            // the result do not touch sensorData.
            return new JSONObject(this.sensorData.toString());
        } catch (JSONException e) {
            // Reports the failure to the SDK and returns null, so toJSON then stores null under
            // "data".
            ForterClientProxy.getInstance().sendError(String.format("Failed converting to JSON event %s", "app/sensors"), e.toString());
            return null;
        }
    }

    @Override
    public final JSONObject toJSON() {
        JSONObject eventJSON = new JSONObject();
        try {
            eventJSON.put("type", this.getEventType());
            eventJSON.put("data", this.getEventDataJSON());
        } catch (JSONException e) {
            // On failure the partly filled object is still returned.
            ForterLogger.logWarning();
        }
        return eventJSON;
    }

    @Override
    public final JSONObject toCacheableJSON() {
        JSONObject eventData = this.getEventDataJSON();
        // Removing the key from the copy keeps the cached form without the "sensors" entry while
        // sensorData itself still has it.
        eventData.remove("sensors");
        return eventData;
    }

    /**
     * The timestamp is the creation time in epoch milliseconds, and the data starts out as an
     * empty object.
     */
    public SensorsEvent() {
        this(System.currentTimeMillis());
    }

    private SensorsEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    private SensorsEvent(long timestamp, JSONObject sensorData) {
        this.timestamp = timestamp;
        this.sensorData = sensorData;
    }
}
