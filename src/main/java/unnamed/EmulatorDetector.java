/*
 * Decides whether the device looks like an emulator from android.os.Build fields, and returns the
 * strings "true", "false" or "unknown" rather than a boolean. One fixed combination of build
 * fields returns "true" at once. Otherwise seven fields are each compared against fixed value
 * lists, and every field that matches adds one point. The point total is computed once and kept in
 * a static field for the life of the process.
 */
package unnamed;

import android.os.Build;

public abstract class EmulatorDetector {
    /**
     * -1 means "not yet computed"; after the first successful scoring it holds a value from 0 to
     * 7. It is not synchronized, so two threads may both compute it, but Build values are constant
     * and both write the same total.
     */
    private static int emulatorScore = -1;

    public static String detectEmulator() {
        try {
            if (isKnownTestDevice()) {
                return "true";
            }
            // Scoring runs only while the cache is negative, so Build is read once per process
            // unless an exception is thrown before the total is stored.
            if (emulatorScore < 0) {
                int score = 0;
                if (Build.PRODUCT.equals("sdk") || Build.PRODUCT.equals("google_sdk") || Build.PRODUCT.equals("sdk_google_phone_x86") || Build.PRODUCT.equals("sdk_x86") || Build.PRODUCT.equals("vbox86p") || Build.PRODUCT.equals("remix_x86_64") || Build.PRODUCT.equals("gce_x86_phone")) {
                    score++;
                }
                if (Build.MANUFACTURER.equals("unknown") || Build.MANUFACTURER.equals("Genymotion")) {
                    score++;
                }
                if (Build.BRAND.equals("generic") || Build.BRAND.equals("generic_x86") || Build.BRAND.equals("Jide")) {
                    score++;
                }
                if (Build.DEVICE.equals("generic") || Build.DEVICE.equals("generic_x86") || Build.DEVICE.equals("vbox86p") || Build.DEVICE.equals("gce_x86") || Build.DEVICE.equals("remix_x86_64")) {
                    score++;
                }
                if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk") || Build.MODEL.equals("Android SDK built for x86") || Build.MODEL.equals("GCE x86 phone")) {
                    score++;
                }
                if (Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("vbox86") || Build.HARDWARE.equals("gce_x86") || Build.HARDWARE.equals("remix_x86_64")) {
                    score++;
                }
                // FINGERPRINT uses contains rather than equals, so the listed text may appear
                // anywhere inside a longer fingerprint.
                if (Build.FINGERPRINT.contains("generic/sdk/generic") || Build.FINGERPRINT.contains("generic_x86/sdk_x86/generic_x86") || Build.FINGERPRINT.contains("generic/google_sdk/generic") || Build.FINGERPRINT.contains("Android/sdk_google_phone_x86/generic_x86") || Build.FINGERPRINT.contains("generic/vbox86p/vbox86p") || Build.FINGERPRINT.contains("generic/gce_x86_phone/gce_x86") || Build.FINGERPRINT.contains("Jide/remix_x86_64/remix_x86_64:6.0.1")) {
                    score++;
                }
                emulatorScore = score;
            }
            // More than four emulator traits count as an emulator
            return emulatorScore > 4 ? "true" : "false";
        } catch (Exception ignored) {
            // Any exception while reading fields, such as a null Build value dereferenced by
            // equals, yields "unknown" and leaves the cache unset, so the next call tries again.
            return "unknown";
        }
    }

    /**
     * All five fields must match: release, brand, manufacturer, bootloader and serial. Case is
     * ignored for every field except the release. Any exception gives false, so the normal scoring
     * then runs.
     */
    private static boolean isKnownTestDevice() {
        try {
            return Build.VERSION.RELEASE.equals("4.4.2") && Build.BRAND.equalsIgnoreCase("xiaomi") && Build.MANUFACTURER.equalsIgnoreCase("Lenovo") && Build.BOOTLOADER.equalsIgnoreCase("Nox") && Build.SERIAL.equalsIgnoreCase("Nox");
        } catch (Exception ignored) {
            return false;
        }
    }
}
