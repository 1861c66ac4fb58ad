/*
 * Models an "app/display" event holding a creation timestamp and a JSON payload, in the form the
 * Forter SDK's cacheable-event interface expects. toJSON wraps the event type and a copy of the
 * payload under "type" and "data", and toCacheableJSON returns that same object.
 */
package unnamed;

import com.forter.mobile.fortersdk.api.ForterClientProxy;
import com.forter.mobile.fortersdk.interfaces.IForterCacheableEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class DisplayEvent implements IForterCacheableEvent {
    public JSONObject eventData;
    private long timestamp;

    /**
     * Stamps the event with the current wall-clock time in milliseconds and starts it with an
     * empty payload.
     */
    public DisplayEvent() {
        this(System.currentTimeMillis());
    }

    private DisplayEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    private DisplayEvent(long timestamp, JSONObject eventData) {
        this.timestamp = timestamp;
        this.eventData = eventData;
    }

    @Override
    public final JSONObject getEventDataJSON() {
        try {
            // Reparsing the serialized payload gives the caller a separate object, so later edits
            // to it leave eventData unchanged.
            return new JSONObject(this.eventData.toString());
        } catch (JSONException e) {
            ForterClientProxy.getInstance().sendError(String.format("Failed converting to JSON event %s", "app/display"), e.toString());
            return null;
        }
    }

    @Override
    public final String getEventType() {
        return "app/display";
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final JSONObject toCacheableJSON() {
        return toJSON();
    }

    @Override
    public final JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", getEventType());
            json.put("data", getEventDataJSON());
            return json;
        } catch (JSONException e) {
            ForterLogger.logWarning();
            // On failure the object is still returned, holding any keys put before the exception.
            return json;
        }
    }
}
