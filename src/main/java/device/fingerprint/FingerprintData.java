/*
 * Serializable record of one fingerprint capture: start and end times, identifiers, a timestamp,
 * an untyped entries list and a nested DeviceFlags. Its fields are public and also have setters,
 * so either route can write them.
 */
package device.fingerprint;

import java.io.Serializable;
import java.util.ArrayList;

public class FingerprintData implements Serializable {
    public long startTime, endTime;
    public String deviceId, sessionId, appVersion, userId;
    /**
     * Boxed, so timestamp stays null until set, whereas the primitive startTime and endTime
     * default to 0.
     */
    public Long timestamp;
    /**
     * A raw ArrayList, so element types are unchecked. getEntries returns the list itself, and
     * setEntries accepts any value, null included.
     */
    public ArrayList entries = new ArrayList<>();
    public DeviceFlags deviceFlags = new DeviceFlags();

    public ArrayList getEntries() {
        return entries;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEntries(ArrayList entries) {
        this.entries = entries;
    }

    public void setDeviceFlags(DeviceFlags deviceFlags) {
        this.deviceFlags = deviceFlags;
    }
}
