/*
 * Describes a navigation event whose page fields callers set directly before serialization.
 * getEventDataJSON looks up the feature configuration for "nav/" plus subType. It then writes each
 * page field into eventData only where that filter allows it. toJSON wraps the result with the
 * same combined type. Unlike the network events, the data returned is the event's own JSONObject,
 * not a copy.
 */
package unnamed;

import com.forter.mobile.fortersdk.interfaces.IForterEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NavigationEvent: returns a JSON object with "type": "nav/" + sub type and "data" with page info
 * The getEventDataJSON() function takes the prepared strings and formats them into JSON, filtered
 * by the feature configuration of the event type.
 */
public final class NavigationEvent implements IForterEvent {
    private long timestamp;
    public String pageTitle;
    public String pageID;
    public String pageCategory;
    public String other;
    /**
     * Appended to "nav/" in both the config key and the emitted type; left null, it reads as
     * "nav/null".
     */
    public String subType = null;

    private JSONObject eventData;

    public NavigationEvent() {
        this(System.currentTimeMillis());
    }

    private NavigationEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    private NavigationEvent(long timestamp, JSONObject eventData) {
        this.timestamp = timestamp;
        this.eventData = eventData;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public JSONObject getEventDataJSON() {
        try {
            FeatureConfig featureConfig = ConfigRepository.getFeatureConfig(String.format("%s%s", getEventType(), this.subType));
            EventFilter eventFilter = new EventFilter(featureConfig);

            // A low-priority config returns eventData without adding any page fields.
            if(featureConfig != null && featureConfig.isLowPriority()) {
                return eventData;
            }

            if(eventFilter.isAllowed("pageTitle")) {
                // org.json's put removes the key when the value is null, so unset fields are
                // dropped rather than written as null. Repeated calls overwrite the same keys.
                eventData.put("pageTitle", pageTitle);
            }
            if(eventFilter.isAllowed("pageID")) {
                eventData.put("pageID", this.pageID);
            }
            if(eventFilter.isAllowed("pageCategory")) {
                eventData.put("pageCategory", pageCategory);
            }
            if(eventFilter.isAllowed("other")) {
                eventData.put("other", other);
            }
        } catch (Exception e) {
        }

        // Any exception, including one from the config lookup, is swallowed, and whatever
        // eventData holds so far is returned.
        return eventData;
    }

    @Override
    public String getEventType() {
        return "nav/";
    }


    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();

        try {
            json.put("type", getEventType() + this.subType);

            json.put("data", getEventDataJSON());
        } catch (JSONException e) {
            ForterLogger.logWarning();
        }

        return json;
    }

}
