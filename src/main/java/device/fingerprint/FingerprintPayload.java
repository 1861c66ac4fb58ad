/*
 * Wraps a FingerprintData under the JSON key "fingerprint" and converts the whole object tree to
 * JSON with Gson.
 */
package device.fingerprint;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FingerprintPayload implements Serializable {

    @SerializedName("fingerprint")
    private FingerprintData fingerprint = new FingerprintData();

    public FingerprintData getFingerprint() {
        return fingerprint;
    }

    public String toJson() {
        // Each call builds a fresh Gson with default settings, which omits null fields.
        return new Gson().toJson(this);
    }

    public void setFingerprint(FingerprintData fingerprint) {
        this.fingerprint = fingerprint;
    }

}
