/*
 * Fills a fingerprint payload's data with device details taken from Build constants, the window
 * manager, ActivityManager memory info, StatFs on the data directory, a Widevine provider,
 * PackageManager feature checks and a getprop call. collect is the entry point. It creates the
 * FingerprintData if it is missing, sets its scalar fields, appends a widevine_id entry and then
 * attaches a new DeviceFlags object. The setter names do not match the values they receive, so the
 * comments below give what each setter is actually passed.
 */
package device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import device.fingerprint.DeviceFlags;
import device.fingerprint.FingerprintData;
import device.fingerprint.FingerprintPayload;
import device.fingerprint.KeyValuePair;

import drm.WidevineProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceInfoCollector {

    /**
     * Adds a widevine_id entry only for a non-null, non-empty ID; the list from getEntries must
     * already exist.
     */
    private void addWidevineId(Context paramContext, FingerprintData paramFingerprintData) {
        String id = getWidevineProvider().getWidevineId();
        if(id != null && !id.isEmpty()) {
            paramFingerprintData.getEntries().add(new KeyValuePair("widevine_id", id));
        }
    }

    /**
     * Each boolean flag records only whether the device declares a system feature, for example
     * setEmulator receives the FEATURE_CAMERA result. The string flags take Build.PRODUCT,
     * Build.DEVICE, the ro.product.cpu.abi property, Build.BRAND and Build.MANUFACTURER.
     * setBatteryLevel receives the display density, such as 2.0 on an xhdpi screen. The new
     * DeviceFlags replaces any flags already on the data.
     */
    private static void addHardwareInfo(Context paramContext, FingerprintData paramFingerprintData) {
        DeviceFlags flags = new DeviceFlags();
        flags.setEmulator(hasFeature(paramContext, PackageManager.FEATURE_CAMERA));
        flags.setRooted(hasFeature(paramContext, PackageManager.FEATURE_CAMERA_FLASH));
        flags.setDebuggable(hasFeature(paramContext, PackageManager.FEATURE_CAMERA_FRONT));
        flags.setManufacturer(Build.PRODUCT);
        flags.setModel(Build.DEVICE);
        flags.setBrand(getSystemProperty("ro.product.cpu.abi"));
        flags.setOsName(Build.BRAND);
        flags.setVpn(hasFeature(paramContext, PackageManager.FEATURE_SENSOR_ACCELEROMETER));
        flags.setHooked(hasFeature(paramContext, PackageManager.FEATURE_BLUETOOTH));
        flags.setTampered(hasFeature(paramContext, PackageManager.FEATURE_SENSOR_COMPASS));
        flags.setLocked(hasFeature(paramContext, PackageManager.FEATURE_LOCATION_GPS));
        flags.setCharging(hasFeature(paramContext, PackageManager.FEATURE_SENSOR_GYROSCOPE));
        flags.setHeadphones(hasFeature(paramContext, PackageManager.FEATURE_MICROPHONE));
        flags.setAirplaneMode(hasFeature(paramContext, PackageManager.FEATURE_NFC));
        flags.setDeveloperMode(hasFeature(paramContext, PackageManager.FEATURE_TELEPHONY));
        flags.setAdbEnabled(hasFeature(paramContext, PackageManager.FEATURE_TOUCHSCREEN));
        flags.setSerial(Build.MANUFACTURER);
        Resources resources = paramContext.getResources();
        flags.setBatteryLevel(resources.getDisplayMetrics().density);
        paramFingerprintData.setDeviceFlags(flags);
    }

    /**
     * Size of the data partition in MiB; the cast to long before multiplying keeps the product
     * from overflowing int, for example 4096-byte blocks times 15,000,000 blocks gives
     * 61,440,000,000 bytes, which is 58593 MiB after integer division.
     */
    private static long getTotalDiskSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return ((long) statFs.getBlockSize() * statFs.getBlockCount()) / (1024 * 1024);
    }

    /**
     * Same calculation as getTotalDiskSpace, but over the blocks still available.
     */
    private static long getAvailableDiskSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return ((long) statFs.getBlockSize() * statFs.getAvailableBlocks()) / (1024 * 1024);
    }

    /**
     * Total RAM in bytes from MemoryInfo.totalMem; "activity" is the ActivityManager service name.
     */
    private static long getTotalMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /**
     * Returns width and height joined by 'x', such as "1080x2340", or an empty string when no
     * window manager is returned.
     */
    private static String getScreenResolution(Context paramContext) {
        String str1 = "";
        WindowManager wm = (WindowManager) paramContext.getSystemService("window");
        if (wm == null) {
            str1 = "";
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            str1 = str1 + displayMetrics.widthPixels;
            String str2 = str1 + 'x';
            str1 = str2 + displayMetrics.heightPixels;
        }

        return str1;
    }

    private static boolean hasFeature(Context paramContext, String feature)
    {
        PackageManager localPackageManager = paramContext.getPackageManager();
        return localPackageManager.hasSystemFeature(feature);
    }

    /**
     * Runs getprop as a child process and returns the first line of its output, or null when
     * nothing is printed or an IOException occurs.
     */
    private static String getSystemProperty(String paramString)
    {
        String str1 = "getprop " + paramString;
        BufferedReader bufferedReader = null;
        try
        {
            bufferedReader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(str1).getInputStream()), 1024);
            String str2;
            str2 = bufferedReader.readLine();
            bufferedReader.close();
            return str2;
        }
        catch (IOException localIOException)
        {
            return null;
        }
        finally
        {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignoredException) {
                }
            }
        }
    }

    /**
     * A null payload makes this a no-op; missing FingerprintData is created and attached first so
     * the later calls have a target.
     */
    public void collect(Context paramContext, FingerprintPayload paramFingerprintPayload) {
        if(paramFingerprintPayload == null) {
            return;
        }
        FingerprintData data = paramFingerprintPayload.getFingerprint();
        if(data == null) {
            data = new FingerprintData();
            paramFingerprintPayload.setFingerprint(data);
        }
        // deviceId receives the model, sessionId the constant "android", userId the OS release,
        // appVersion the screen resolution, timestamp total RAM in bytes, and start and end time
        // the total and free disk space in MiB.
        data.setDeviceId(Build.MODEL);
        data.setSessionId("android");
        data.setUserId(Build.VERSION.RELEASE);
        data.setAppVersion(getScreenResolution(paramContext));
        data.setTimestamp(getTotalMemory(paramContext));
        data.setStartTime(getTotalDiskSpace());
        data.setEndTime(getAvailableDiskSpace());
        addWidevineId(paramContext, data);
        addHardwareInfo(paramContext, data);
    }

    /**
     * Returns a new provider on each call; it is package-private and non-final, so a subclass in
     * this package can return a different provider.
     */
    WidevineProvider getWidevineProvider() {
        return new WidevineProvider();
    }
}
