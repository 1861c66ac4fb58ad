/*
 * Carries graphics data under the event type "app/graphics", stamped with its creation time in
 * milliseconds. Callers fill the public data object directly. The event reads that object back
 * only as a fresh copy, so what it reports is the data's content at the moment of serialisation.
 * The cacheable form is the same JSON as the live form.
 */
package unnamed;

import com.forter.mobile.fortersdk.api.ForterClientProxy;
import com.forter.mobile.fortersdk.interfaces.IForterCacheableEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphicsEvent implements IForterCacheableEvent {
    /**
     * Mutable and public; whatever callers put here is what getEventDataJSON later copies.
     */
    public JSONObject data;
    private long timestamp;

    public GraphicsEvent() {
        this(System.currentTimeMillis());
    }

    private GraphicsEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    private GraphicsEvent(long timestamp, JSONObject data) {
        this.timestamp = timestamp;
        this.data = data;
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final JSONObject getEventDataJSON() {
        try {
            // Copies by printing and reparsing, so the returned object shares no state with data;
            // a parse failure is reported through the client proxy and yields null.
            return new JSONObject(this.data.toString());
        } catch (JSONException e) {
            ForterClientProxy.getInstance().sendError(String.format("Failed converting to JSON event %s", "app/graphics"), e.toString());
            return null;
        }
    }

    @Override
    public final JSONObject toJSON() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", getEventType());
            // If the copy is null, org.json's put removes the key, so the result then holds only
            // "type".
            jSONObject.put("data", getEventDataJSON());
        } catch (JSONException e) {
            ForterLogger.logWarning();
        }
        return jSONObject;
    }

    @Override
    public final JSONObject toCacheableJSON() {
        return toJSON();
    }

    @Override
    public final String getEventType() {
        return "app/graphics";
    }
}
