/*
 * Reports, under the event type "app/files", whether files named in remote configuration exist on
 * the device. recordFileStates fills the private data object from the config entries for
 * "app/files". Each entry's key becomes a boolean that is true when any of the paths in its JSON
 * array exists. Serialisation returns a reparsed copy of that object, so later recording does not
 * change an already built result. The cacheable form is the same as toJSON.
 */
package unnamed;

import android.text.TextUtils;

import com.forter.mobile.fortersdk.api.ForterClientProxy;
import com.forter.mobile.fortersdk.interfaces.IForterCacheableEvent;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppFilesEvent implements IForterCacheableEvent {
    private final JSONObject data;
    private long timestamp;

    public AppFilesEvent() {
        this(System.currentTimeMillis());
    }

    private AppFilesEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    private AppFilesEvent(long timestamp, JSONObject data) {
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
            // On a parse failure the error is reported through the client proxy and null is
            // returned, which leaves "data" out of toJSON's output.
            return new JSONObject(this.data.toString());
        } catch (JSONException e) {
            ForterClientProxy proxy = ForterClientProxy.getInstance();
            Object[] args = new Object[1];
            args[0] = "app/files";
            proxy.sendError(String.format("Failed converting to JSON event %s", args), e.toString());
            return null;
        }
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
    public final JSONObject toCacheableJSON() {
        return toJSON();
    }

    @Override
    public final String getEventType() {
        return "app/files";
    }

    // For each configured entry, records whether any of its listed paths exists.
    public final boolean recordFileStates() {
        // Returns false only when there are no entries. Otherwise it returns true, even when every
        // entry failed or the array was empty.
        ConfigEntry[] fileEntries = ConfigRepository.getEntries("app/files");
        if (fileEntries == null) {
            return false;
        }
        try {
            int length = fileEntries.length;
            for (int i = 0; i < length; i++) {
                ConfigEntry fileEntry = fileEntries[i];
                String key = fileEntry.key;
                String optionSerialized = fileEntry.value;
                try {
                    // A value that is not a JSON array throws into the per-entry catch. That entry
                    // is skipped with no key written, and the loop goes on to the next one.
                    JSONArray array = new JSONArray(optionSerialized);
                    int length2 = array.length();
                    int i2 = 0;
                    boolean existance = false;
                    while (true) {
                        if (i2 < length2) {
                            String path = array.optString(i2, null);
                            // Empty or missing paths are skipped. Example: for ["/a", "", "/b"]
                            // where only /b exists, /a is checked, "" is passed over, and /b sets
                            // true and ends the loop.
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                existance = true;
                                break;
                            }
                            i2++;
                        } else {
                            break;
                        }
                    }
                    // A duplicate key in a later entry overwrites the earlier result.
                    this.data.put(key, existance);
                } catch (Exception e) {
                }
            }
        } catch (Throwable ex) {
            ForterClientProxy proxy = ForterClientProxy.getInstance();
            Object[] args = new Object[1];
            args[0] = "app/files";
            proxy.sendError(String.format("Failed generating event %s", args), ex.toString());
        }
        return true;
    }
}
