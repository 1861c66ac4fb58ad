/*
 * Carries network data as a cacheable "app/network" event whose timestamp the caller supplies.
 * Callers fill the public eventData object directly. getEventDataJSON returns a copy made by
 * serializing and reparsing it, or null after reporting a JSONException. toJSON wraps that copy
 * with the type.
 */
package unnamed;

import com.forter.mobile.fortersdk.api.ForterClientProxy;
import com.forter.mobile.fortersdk.interfaces.IForterCacheableEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkEvent implements IForterCacheableEvent {
    private long timestamp;
    public JSONObject eventData;

    public NetworkEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    private NetworkEvent(long timestamp, JSONObject eventData) {
        this.timestamp = timestamp;
        this.eventData = eventData;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns a copy of the network data as a JSON object.
     * @return The event data.
     */
    @Override
    public JSONObject getEventDataJSON() {
        try {
            return new JSONObject(eventData.toString());
        } catch (JSONException e) {

            ForterClientProxy.getInstance().sendError(String.format("Failed converting to JSON event %s", getEventType()),
                    e.toString());
            return null;
        }
    }

    @Override
    public String getEventType() {
        return "app/network";
    }

    @Override
    public JSONObject toCacheableJSON() {
        // The cached form is only the data copy, without the type wrapper that toJSON adds.
        return getEventDataJSON();
    }

    @Override
    public JSONObject toJSON() {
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
