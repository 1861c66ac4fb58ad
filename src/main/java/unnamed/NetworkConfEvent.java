/*
 * Wraps network configuration data as a cacheable event stamped with its creation time. Callers
 * fill the data through the public eventData object. getEventDataJSON serializes and reparses
 * eventData to hand out a separate copy, and toCacheableJSON returns that bare copy. toJSON nests
 * the copy under "data" beside the fixed type "app/network_conf".
 */
package unnamed;

import com.forter.mobile.fortersdk.api.ForterClientProxy;
import com.forter.mobile.fortersdk.interfaces.IForterCacheableEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkConfEvent implements IForterCacheableEvent {
    private long timestamp;
    public JSONObject eventData;

    public NetworkConfEvent() {
        this(System.currentTimeMillis());
    }

    private NetworkConfEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    private NetworkConfEvent(long timestamp, JSONObject eventData) {
        this.timestamp = timestamp;
        this.eventData = eventData;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns a copy of the network configuration data as a JSON object.
     * @return The event data.
     */
    @Override
    public JSONObject getEventDataJSON() {
        try {
            // Going through a string means edits to the returned object never reach eventData. A
            // JSONException reports the error and yields null.
            return new JSONObject(eventData.toString());
        } catch (JSONException e) {

            ForterClientProxy.getInstance().sendError(String.format("Failed converting to JSON event %s", getEventType()),
                    e.toString());
            return null;
        }
    }

    @Override
    public String getEventType() {
        return "app/network_conf";
    }

    @Override
    public JSONObject toCacheableJSON() {
        return getEventDataJSON();
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", getEventType());
            // When the copy is null, org.json's put removes the key, so the result then holds only
            // "type".
            json.put("data", getEventDataJSON());
        } catch (JSONException e) {
            ForterLogger.logWarning();
        }
        return json;
    }
}
