/*
 * Opens a MediaDrm session for one scheme and reads its device unique id bytes as lower-case hex.
 * Any exception makes it return null, and the finally block releases the session whenever one was
 * opened.
 */
package drm;

import android.media.MediaDrm;

import java.util.UUID;

/**
 * Reads the device's Widevine id from the platform DRM service.
 */
public class WidevineProvider {

    private static final UUID WIDEVINE_UUID = new UUID(0xedef8ba979d64aceL, 0xa3c827dcd51d21edL);

    /**
     * The Widevine device unique id in hex, or null when the device has no Widevine support.
     */
    public String getWidevineId() {
        MediaDrm drm = null;
        try {
            drm = new MediaDrm(WIDEVINE_UUID);
            StringBuilder hex = new StringBuilder();
            for (byte b : drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)) {
                // %02x renders each byte as two digits and prints negative bytes unsigned: 10
                // becomes "0a" and -1 becomes "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (drm != null) {
                drm.release();
            }
        }
    }
}
