/*
 * Builds an "error" event carrying a message and a data string, stamped with its creation time.
 * Whether each field is sent is decided at serialisation time by the remote feature config for
 * "error" and its field filter. Unlike the other events, it does not offer a cacheable form.
 */
package unnamed;

import com.forter.mobile.fortersdk.interfaces.IForterEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorEvent implements IForterEvent {
    private String data;
    private String message;
    private long timestamp;

    public ErrorEvent(String message, String data) {
        this(System.currentTimeMillis(), message, data);
    }

    private ErrorEvent(long timestamp, String message, String data) {
        this.timestamp = timestamp;
        this.message = message;
        this.data = data;
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final JSONObject getEventDataJSON() {
        // Fills a fresh object on each call, so a change to the remote config takes effect the
        // next time it is serialised.
        JSONObject json = new JSONObject();
        try {
            FeatureConfig person = ConfigRepository.getFeature("error");
            EventFilter eventFilter = new EventFilter(person);
            // With no config, both fields are offered to the filter. A low-priority config yields
            // an empty object.
            if (person == null || !person.isLowPriority()) {
                if (eventFilter.isAllowed("msg")) {
                    // A null message or data is not stored, since org.json's put removes the key
                    // for null.
                    json.put("msg", this.message);
                }
                if (eventFilter.isAllowed("data")) {
                    json.put("data", this.data);
                }
            }
        } catch (Throwable th) {
        }
        return json;
    }

    @Override
    public final JSONObject toJSON() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", getEventType());
            jSONObject.put("data", getEventDataJSON());
        } catch (JSONException e) {
            ForterLogger.logWarning();
        }
        return jSONObject;
    }

    @Override
    public final String getEventType() {
        return "error";
    }
}
