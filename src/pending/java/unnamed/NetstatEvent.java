/*
 * Builds an "app/netstat" event. Its data holds an "lps" object gathered by LpsCollector, but only
 * when remote configuration for this event type supplies an "lps" scope. fillNetstat must run
 * before serialization to populate eventData. getEventDataJSON returns a serialized-and-reparsed
 * copy. Both toJSON and toCacheableJSON emit the full type/data wrapper.
 */
package unnamed;

import android.content.Context;

import com.forter.mobile.fortersdk.api.ForterClientProxy;
import com.forter.mobile.fortersdk.interfaces.IForterCacheableEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetstatEvent implements IForterCacheableEvent {
    private long timestamp;
    private JSONObject eventData;

    public NetstatEvent() {
        this(System.currentTimeMillis());
    }

    private NetstatEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    private NetstatEvent(long timestamp, JSONObject eventData) {
        this.timestamp = timestamp;
        this.eventData = eventData;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Fills the network statistics collected related information
     * @param context
     * @return True if the information was filled, false otherwise
     */
    public boolean fillNetstat(Context context) {
        ConfigEntry[] configEntries = ConfigRepository.getConfigEntries(getEventType());
        // Returns true whenever config entries exist, even if no "lps" scope is configured or
        // collection fails. It returns false only when the lookup yields null.
        if (configEntries != null) {
            try {
                JSONObject netstatCollectionScope = RemoteConfigUtils.getJsonObject(configEntries, "lps");
                if (netstatCollectionScope != null) {
                    JSONObject lps = LpsCollector.collectLps(context, netstatCollectionScope);

                    eventData.put("lps", lps);
                }
            } catch (Throwable t) {
                // Any Throwable from collection is reported rather than propagated, leaving
                // eventData without "lps".
                ForterClientProxy.getInstance().sendError(String.format("Failed generating event %s", getEventType()),
                        t.toString());
            }
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns a copy of the netstat data as a JSON object.
     * @return The event data.
     */
    @Override
    public JSONObject getEventDataJSON() {
        try {
            return new JSONObject(eventData.toString());
        } catch (JSONException e) {
            ForterClientProxy.getInstance().sendError(String.format("Failed converting to JSON event %s", getEventType()),
                    e.toString());
            // A null copy makes toJSON drop the "data" key, since org.json's put removes a key
            // given null.
            return null;
        }
    }

    @Override
    public String getEventType() {
        return "app/netstat";
    }

    @Override
    public JSONObject toCacheableJSON() {
        // Unlike the network events, the cached form is the whole wrapper with type and data.
        return toJSON();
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
