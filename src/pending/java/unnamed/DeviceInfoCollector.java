/*
 * Gathers device, OS, hardware and runtime facts from Android system services, files under /proc
 * and /sys, Build fields and remote config, and returns each one as JSON, a string or a number for
 * the caller to assemble. Every method is static and stands alone; there is no shared state and no
 * call order to keep. Most collectors swallow their own errors and return an empty container,
 * null, the "FAILURE" or "UNKNOWN" markers, or -2 instead of throwing. The two config-driven
 * collectors (environment variables and CPU info) read entries from ConfigRepository first and
 * return null when no config exists.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.display.DisplayManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.system.Os;
import android.system.StructUtsname;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.webkit.WebSettings;

import com.forter.mobile.fortersdk.api.ForterClient;
import com.forter.mobile.fortersdk.api.ForterClientProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Currency;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract with only static members, so it serves as a holder of helpers and cannot be
 * instantiated directly.
 */
public abstract class DeviceInfoCollector {
    /**
     * Returns the values of the environment variable names listed under "keys" in the "sysEnviron"
     * config entries.
     */
    public static JSONObject getEnvironmentVariables() {
        JSONObject jSONObject = new JSONObject();
        ConfigEntry[] entries = ConfigRepository.getConfig("sysEnviron");
        // Null here means no config at all, which callers can tell apart from the empty object
        // returned when the config lists no keys.
        if (entries == null) {
            return null;
        }
        JSONArray keys = RemoteConfigUtils.getArray(entries, "keys");
        if (CommonUtils.isEmptyJsonArray(keys)) {
            return jSONObject;
        }
        // System.getenv may be refused with a SecurityException; the map then stays null and every
        // key falls back to Os.getenv below.
        Map<String, String> map = null;
        try {
            map = System.getenv();
        } catch (SecurityException ignored) { }
        for (int i = 0; i < keys.length(); i++) {
            // optString with a null default turns missing or non-string slots into null, which the
            // empty check then skips.
            String optString = keys.optString(i, null);
            if (!CommonUtils.isEmptyString(optString)) {
                try {
                    // The per-key Os.getenv path is used when the map is null or empty. Values go
                    // through CommonUtils.sanitizeValue, and a key whose lookup or put throws is
                    // skipped without stopping the loop.
                    jSONObject.put(optString, CommonUtils.sanitizeValue((map == null || map.size() <= 0) ? Os.getenv(optString) : map.get(optString)));
                } catch (Throwable ignored) {
                }
            }
        }
        return jSONObject;
    }

    /**
     * Lists system features whose names fall outside the android.hardware and android.software
     * namespaces, so only vendor or other custom features remain. A feature with a null name is
     * the entry that carries the OpenGL ES version, and a null array entry is written as the
     * string "null".
     */
    public static JSONArray getSystemFeatureNames(Context c) {
        JSONArray jSONArray = new JSONArray();
        try {
            PackageManager packageManager = c.getPackageManager();
            if (packageManager != null) {
                FeatureInfo[] systemAvailableFeatures = packageManager.getSystemAvailableFeatures();
                if (CommonUtils.isEmptyArray(systemAvailableFeatures)) {
                    return jSONArray;
                }
                for (FeatureInfo featureInfo : systemAvailableFeatures) {
                    String str;
                    if (featureInfo == null) {
                        str = "null";
                    } else {
                        String name = featureInfo.name;
                        if (name != null) {
                            if (!name.startsWith("android.hardware") && !name.startsWith("android.software")) {
                                jSONArray.put(name);
                            }
                            // Named features are handled entirely here; continue skips the shared
                            // put below so a filtered-out name adds nothing.
                            continue;
                        }
                        // The version is written in hex, e.g. reqGlEsVersion 196610 (0x30002)
                        // becomes "reqGlEsVersion=30002".
                        str = String.format(Locale.ENGLISH, "reqGlEsVersion=%s", Integer.toHexString(featureInfo.reqGlEsVersion));
                    }
                    jSONArray.put(str);
                }
            }
        } catch (Exception ignored) {
        }
        return jSONArray;
    }

    /**
     * Returns "true" when any custom feature name has a dot-separated segment equal, ignoring
     * case, to the manufacturer or brand, and "false" when none does or no features are listed. It
     * returns "FAILURE" when both identifiers are unknown, the package manager is missing or an
     * exception occurs. For example, manufacturer "xyz" matches the feature "com.xyz.display"
     * through the segment "xyz".
     */
    public static String hasVendorFeature(Context c) {
        try {
            String manufacturer = Build.MANUFACTURER;
            String brand = Build.BRAND;
            if (isUnknownValue(manufacturer)) {
                if (isUnknownValue(brand)) {
                    return "FAILURE";
                }
                // Manufacturer is unknown but brand is usable, so only the brand takes part in
                // matching.
                manufacturer = null;
            } else if (manufacturer.equalsIgnoreCase(brand)) {
                // When both identifiers are equal the brand is dropped, so each segment is
                // compared once.
                brand = null;
            }
            PackageManager packageManager = c.getPackageManager();
            if (packageManager == null) {
                return "FAILURE";
            }
            FeatureInfo[] systemAvailableFeatures = packageManager.getSystemAvailableFeatures();
            if (CommonUtils.isEmptyArray(systemAvailableFeatures)) {
                return Boolean.FALSE.toString();
            }
            for (FeatureInfo featureInfo : systemAvailableFeatures) {
                String name = featureInfo.name;
                if (name != null && !name.startsWith("android.hardware") && !name.startsWith("android.software")) {
                    for (String part : name.split("\\.")) {
                        if ((manufacturer != null && manufacturer.equalsIgnoreCase(part)) || (brand != null && brand.equalsIgnoreCase(part))) {
                            return Boolean.TRUE.toString();
                        }
                    }
                }
            }
            return Boolean.FALSE.toString();
        } catch (Exception ignored) {
            return "FAILURE";
        }
    }

    /**
     * Treats null, empty and the literal "unknown" in any case as a missing identifier.
     */
    private static boolean isUnknownValue(String value) {
        return value == null || value.length() <= 0 || "unknown".equalsIgnoreCase(value);
    }

    /**
     * Builds one JSON object per camera with its id, capability count, lens facing (-1 when
     * absent), pixel array size, comma-joined apertures and focal lengths, and the first
     * calibration transform; a missing value becomes "FAILURE". An AssertionError from the camera
     * service is reported and ends collection with the cameras gathered so far, while any other
     * per-camera exception skips just that camera.
     */
    public static JSONArray getCameraInfo(Context context) {
        JSONArray cameras = new JSONArray();
        try {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (cameraManager == null) {
                return cameras;
            }
            String[] cameraIdList = null;
            // The id list is fetched in its own try, so an AssertionError here is reported and the
            // empty array is returned.
            try {
                cameraIdList = cameraManager.getCameraIdList();
            } catch (AssertionError e) {
                reportAssertionError(e, "Got AssertionErr while getting camera ID list");
            }
            if (cameraIdList == null)
                return cameras;
            for (String id : cameraIdList) {
                try {
                    CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(id);
                    Size pixelArraySize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
                    Integer lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    float[] apertures = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);

                    // Values are joined without a trailing comma, e.g. apertures {1.8, 2.4} give
                    // "1.8,2.4"; an empty builder is later stored as "FAILURE".
                    StringBuilder appertureStringBuilder = new StringBuilder();
                    if (apertures != null && apertures.length > 0) {
                        for (int i = 0; i < apertures.length; i++) {
                            appertureStringBuilder.append(apertures[i]);
                            if (i != apertures.length - 1)
                                appertureStringBuilder.append(",");
                        }
                    }

                    float[] foscals = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);

                    StringBuilder focalStringBuilder = new StringBuilder();
                    if (foscals != null && foscals.length > 0) {
                        for (int i = 0; i < foscals.length; i++) {
                            focalStringBuilder.append(foscals[i]);
                            if (i != foscals.length - 1)
                                focalStringBuilder.append(",");
                        }
                    }

                    int[] available_capabilities = cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);

                    ColorSpaceTransform colorSpaceTransform = null;
                    // The calibration transform is read only when this process holds the CAMERA
                    // permission; without it "transformation" is "FAILURE".
                    if (getPermissionState(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        colorSpaceTransform = cameraCharacteristics.get(CameraCharacteristics.SENSOR_CALIBRATION_TRANSFORM1);
                    }
                    JSONObject aCameraInfo = new JSONObject();

                    try {
                        aCameraInfo.put("id", id);
                        // Only the number of capabilities is stored, not which ones they are.
                        aCameraInfo.put("caps", available_capabilities != null ? available_capabilities.length : 0);
                        aCameraInfo.put("lensFacing", lensFacing != null ? lensFacing.intValue() : -1);
                        aCameraInfo.put("resolution", pixelArraySize != null ? pixelArraySize.toString() : "FAILURE");
                        aCameraInfo.put("aperture", appertureStringBuilder.length() > 0 ? appertureStringBuilder.toString() : "FAILURE");
                        aCameraInfo.put("focal", focalStringBuilder.length() > 0 ? focalStringBuilder.toString() : "FAILURE");
                        aCameraInfo.put("transformation", colorSpaceTransform != null ? colorSpaceTransform.toString() : "FAILURE");
                        cameras.put(aCameraInfo);

                    } catch (JSONException ignored) {
                    }

                } catch (AssertionError assertionError) {
                    reportAssertionError(assertionError, "Got AssertionErr while generating camera info");
                    return cameras;
                } catch (Exception e) {
                    // Skip cameras whose characteristics can't be read
                    continue;
                }
            }
        } catch (AssertionError assertionError) {
            reportAssertionError(assertionError, "Got AssertionErr while generating camera info");
        } catch (Exception e) {
            SdkLogger.logException();
        }

        return cameras;
    }

    /**
     * Adds one object per sensor in the full sensor list, holding its name, vendor, version, type,
     * maximum range, resolution, power and minimum delay. Any exception, including one from a
     * missing sensor service, is logged and returns the sensors added before it.
     */
    public static JSONArray getSensorInfo(Context context) {
        JSONArray sensors = new JSONArray();
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

            List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);

            for (Sensor sensor : sensorList) {
                JSONObject sensorJson = new JSONObject();
                sensorJson.put("name", sensor.getName());
                sensorJson.put("vendor", sensor.getVendor());
                sensorJson.put("version", sensor.getVersion());
                sensorJson.put("type", sensor.getType());
                sensorJson.put("maxRange", sensor.getMaximumRange());
                sensorJson.put("resolution", sensor.getResolution());
                sensorJson.put("power", sensor.getPower());
                sensorJson.put("minDelay", sensor.getMinDelay());
                sensors.put(sensorJson);
            }
        } catch (Exception e) {
            SdkLogger.logException();
        }
        return sensors;
    }

    /**
     * Reads the secure unknown-sources install setting only below API 26; from API 26 on, or when
     * the read throws, the result stays "FAILURE". The setting itself can come back null.
     */
    public static String getUnknownSourcesSetting(Context context) {
        String value = "FAILURE";

        try {
            ContentResolver c = context.getContentResolver();
            int sdk = Build.VERSION.SDK_INT;
            if (sdk < 26) {
                value = Settings.Secure.getString(c, Settings.Secure.INSTALL_NON_MARKET_APPS);
            }
        } catch (Exception ignored) {
        }

        return value;
    }

    /**
     * Stores the titles of the current default ringtone, notification sound and alarm sound;
     * getRingtoneTitle turns each missing title into "FAILURE". An exception leaves out the keys
     * that follow it.
     */
    public static JSONObject getRingtoneInfo(Context context) {
        JSONObject ringtones = new JSONObject();
        try {
            final ContentResolver contentResolver = context.getContentResolver();
            String defaultRingtone = getRingtoneTitle(contentResolver, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
            ringtones.put("default", defaultRingtone);
            String notificationTone = getRingtoneTitle(contentResolver, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
            ringtones.put("notification", notificationTone);
            String alarmTone = getRingtoneTitle(contentResolver, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM));
            ringtones.put("alarm", alarmTone);
        } catch (Exception e) {
        }
        return ringtones;
    }

    /**
     * Records the system and lock-screen wallpaper ids and whether a live wallpaper is set, which
     * is when getWallpaperInfo is non-null. Throwable is caught, so keys put before a failure
     * remain and later ones are missing.
     */
    public static JSONObject getWallpaperInfo(Context context) {
        JSONObject wallpaperJson = new JSONObject();
        try {
            WallpaperManager manager = WallpaperManager.getInstance(context);
            int systemWallpaperId = manager.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
            int lockWallpaperId = manager.getWallpaperId(WallpaperManager.FLAG_LOCK);
            wallpaperJson.put("sysId", systemWallpaperId);
            wallpaperJson.put("lockId", lockWallpaperId);
            WallpaperInfo wallpaperInfo = manager.getWallpaperInfo();
            wallpaperJson.put("isLive", wallpaperInfo != null);

        } catch (Throwable e) {
        }
        return wallpaperJson;
    }

    /**
     * Reports whether the user is a test monkey, a demo user or the system user, and each
     * profile's creation time and quiet-mode flag; the UserManager booleans are stored as strings.
     * "userCount" is the profile count from a second getUserProfiles call.
     */
    public static JSONObject getUserInfo(Context context) {
        JSONObject userJson = new JSONObject();
        try {
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            userJson.put("isAMonkey", ActivityManager.isUserAMonkey());
            if (userManager != null) {
                userJson.put("isDemoUser", String.valueOf(userManager.isDemoUser()));
                userJson.put("isSystemUser", String.valueOf(userManager.isSystemUser()));
                JSONArray userProfiles = new JSONArray();
                List<UserHandle> profiles = userManager.getUserProfiles();
                for (UserHandle profile : profiles) {
                    JSONObject p = new JSONObject();
                    p.put("creationTime", userManager.getUserCreationTime(profile));
                    p.put("quiteMode", String.valueOf(userManager.isQuietModeEnabled(profile)));
                    userProfiles.put(p);
                }
                userJson.put("profiles", userProfiles);
                userJson.put("userCount", userManager.getUserProfiles().size());
            }
        } catch (Exception e) {
        }
        return userJson;
    }

    /**
     * Calls a static isRooted(Context) on a third-party utility class through reflection. Null
     * means the class or method is not present or the call failed, which callers can tell apart
     * from a real false.
     */
    public static Boolean isRooted(Context context) {
        Boolean toRet = null;
        try {
            Class<?> clazz = Class.forName("io.fabric.sdk.android.services.common.CommonUtils");
            Method isRooted = clazz.getMethod("isRooted", Context.class);
            toRet = (Boolean) isRooted.invoke(null, context);

        } catch (Throwable throwable) {
        }
        return toRet;
    }

    /**
     * Maps display id to display name for every display except id 0, the default display, so an
     * empty object means no extra display was found.
     */
    public static JSONObject getDisplayInfo(Context context) {
        JSONObject displays = new JSONObject();

        try {
            Display[] displayArray = getDisplays(context);
            if (displayArray != null && displayArray.length > 0) {
                for (Display display : displayArray) {
                    // Null entries are skipped as well as the default display.
                    if (display != null && display.getDisplayId() != 0) {
                        int displayId = display.getDisplayId();
                        String name = display.getName();
                        displays.put(String.valueOf(displayId), name);
                    }
                }
            }
        } catch (Exception e) {
        }
        return displays;
    }

    /**
     * Returns the keyguard's isDeviceSecure result; false when the keyguard service is missing or
     * the call throws.
     */
    public static boolean isLockScreenSecure(Context context) {
        boolean secure = false;
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

            if (keyguardManager != null) {
                secure = keyguardManager.isDeviceSecure();
            } else if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {
                secure = true;
            }
        } catch (Exception e) {
        }
        return secure;
    }

    /**
     * Reads the sticky battery broadcast by registering a null receiver, which hands back the last
     * battery intent without subscribing to later ones. Each field is left out when its extra is
     * absent, detected by the defaults -1 for level, health and plug type and 0 for scale.
     */
    public static JSONObject getBatteryInfo(Context context) {
        JSONObject batteryInfo = new JSONObject();

        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

            Intent batteryIntent = context.registerReceiver(null, filter);
            if (batteryIntent != null) {

                int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                int batteryHealth = batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
                int isCharging = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

                if (level != -1 && scale != 0) {
                    // The level is scaled to a whole percentage, e.g. level 45 with scale 50 gives
                    // 0.9 and is stored as 90; the int cast truncates instead of rounding.
                    double batteryPct = level / (double) scale;
                    batteryInfo.put("level", (int) (batteryPct * 100));
                }

                if (batteryHealth != -1) {
                    // Health is stored as the raw BatteryManager health code.
                    batteryInfo.put("health", batteryHealth);
                }

                if (isCharging != -1) {
                    // Any nonzero plug type (AC, USB or wireless) counts as charging; 0 means
                    // running on battery.
                    batteryInfo.put("isCharging", isCharging != 0);
                }
            }
        } catch (Throwable e) {
        }
        return batteryInfo;
    }


    /**
     * Opens the app-private preferences file with the literal name here; every caller of this
     * method shares that one file.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("forter_sdk_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Runs r at once when the caller is already on the main thread; otherwise it posts r to the
     * main looper, so this call returns before r has run.
     */
    public static void runOnMainThread(Runnable r) {
        Looper o = Looper.getMainLooper();
        if (o == Looper.myLooper()) {
            r.run();
            return;
        }
        Handler h = new Handler(o);
        h.post(r);
    }


    /**
     * Returns null instead of throwing when the display service is missing or fails, and
     * getDisplayInfo checks for that.
     */
    private static Display[] getDisplays(Context context) {
        try {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            if (displayManager != null) {
                return displayManager.getDisplays();
            }
        } catch (Throwable throwable) {
        }
        return null;
    }


    /**
     * Logs the error locally and then forwards msg together with the assertion's message to the
     * client's error channel.
     */
    private static void reportAssertionError(AssertionError assertionError, String msg) {
        ForterLogger.logError();
        ForterClient.getInstance().sendError(msg, assertionError.getMessage());
    }


    // Available storage of the device in bytes
    public static long getAvailableStorage(String path) {
        try {
            StatFs stat = new StatFs(path);
            long availableBlocks;
            long blockSize;
            long availableMemory;
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
            // Free bytes are block size times available blocks, e.g. 4096 × 1,000,000 =
            // 4,096,000,000.
            availableMemory = blockSize * availableBlocks;
            return availableMemory;
        } catch (Exception iae) {
        }

        // -2 marks a path that could not be read, so it stays distinct from a real zero.
        return -2;
    }

    /**
     * @return total storage space (in bytes) of the file system at the given path
     */
    public static long getTotalStorage(String path) {
        try {
            long totalBlocks;
            long blockSize;
            long totalmemory;
            StatFs stat = new StatFs(path);
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();

            // Total bytes are block count times block size, both long, e.g. 4096-byte blocks ×
            // 15,000,000 = 61,440,000,000.
            totalmemory = totalBlocks * blockSize;
            return totalmemory;
        } catch (Exception iae) {
        }
        return -2;
    }


    /**
     * Uses ActivityManager's total memory when that service exists; otherwise it parses the first
     * line of /proc/meminfo and converts kB to bytes, returning -2 on any failure.
     */
    public static long getTotalMemory(Context context) {
        try {
            ActivityManager contextSystem = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (contextSystem != null) {
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                contextSystem.getMemoryInfo(memInfo);
                return memInfo.totalMem;
            }
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String load = reader.readLine();
            // Splitting at " kB" drops the unit and the last space-separated token is the number,
            // e.g. "MemTotal:  3882456 kB" gives "3882456".
            String[] lastParts = load.split(" kB")[0].split(" ");
            String totalRAM = lastParts[lastParts.length - 1];
            int totalRAMint = Integer.parseInt(totalRAM);
            // Multiplying by 1024L keeps the product in long, e.g. 3882456 kB becomes
            // 3,975,634,944 bytes.
            return totalRAMint * 1024L;
        } catch (Exception e) {
        }

        return -2;
    }

    /**
     * Counts the entries in /sys/devices/system/cpu named "cpu" followed only by digits (cpu0,
     * cpu1 and so on), leaving out names such as cpufreq or cpuidle. Any failure, including a null
     * listing, yields 1.
     */
    public static int getCpuCount() {
        int cpuCount;
        try {
            cpuCount = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
                final Pattern pattern = Pattern.compile("cpu[0-9]+");

                @Override
                public final boolean accept(File pathname) {
                    return pathname != null && pattern.matcher(pathname.getName()).matches();
                }
            }).length;

        } catch (Throwable e) {
            cpuCount = 1;
        }
        return cpuCount;
    }

    /**
     * Derives the currency code from the SIM's country ISO, e.g. "de" gives Locale("", "DE") and
     * then "EUR". When that path throws, the default locale's country is tried if it has one, and
     * the result stays "FAILURE" when both fail. A missing TelephonyManager returns "FAILURE" at
     * once, without the fallback.
     */
    public static String getCurrencyCode2(Context context) {
        String currencyCode = "FAILURE";
        try {
            TelephonyManager tm = DeviceIdProvider.getTelephonyManager(context);
            if (tm == null) {
                return currencyCode;
            }
            String countryIso = tm.getSimCountryIso();
            // The country code is used as the locale's country. Any exception
            // from that goes to the fallback path.
            Locale loc = new Locale("", countryIso.toUpperCase(Locale.ROOT));
            // An empty SIM country gives a locale with no country, which Currency.getInstance
            // rejects, so that case also ends up in the fallback.
            Currency currency = Currency.getInstance(loc);
            currencyCode = currency.getCurrencyCode();

        } catch (Exception e) {
            try {
                Locale locale = Locale.getDefault();
                if (!TextUtils.isEmpty(locale.getCountry())) {
                    Currency c = Currency.getInstance(locale);
                    currencyCode = c.getCurrencyCode();
                }
            } catch (Exception ignored) {
            }
        }

        return currencyCode;
    }


    /**
     * Returns the runtime's http.agent system property, which can be null; "UNKNOWN" is returned
     * only when reading the property throws.
     */
    public static String getHttpAgent() {
        try {
            return System.getProperty("http.agent");
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    /**
     * Joins the language tags of the enabled keyboard-mode subtypes of every enabled input method,
     * using the subtype's locale when the tag is empty. Passing true includes implicitly enabled
     * subtypes. For example, one method with keyboard subtypes en-US and fr-FR gives
     * "en-US;fr-FR". A missing input method service or any exception gives "FAILURE".
     */
    public static String getInputMethodLanguages(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return "FAILURE";
        }
        try {
            List<InputMethodInfo> enabledInputMethodList = imm.getEnabledInputMethodList();

            StringBuilder languages = new StringBuilder();

            for (int i = 0; i < enabledInputMethodList.size(); i++) {
                InputMethodInfo iminfo = enabledInputMethodList.get(i);
                List<InputMethodSubtype> enabledInputMethodSubtypeList = imm.getEnabledInputMethodSubtypeList(iminfo, true);

                for (int j = 0; j < enabledInputMethodSubtypeList.size(); j++) {
                    InputMethodSubtype inputMethodSubtype = enabledInputMethodSubtypeList.get(j);
                    if (inputMethodSubtype.getMode().equals("keyboard")) {
                        String languageTag = inputMethodSubtype.getLanguageTag();
                        if (TextUtils.isEmpty(languageTag)) {
                            languageTag = inputMethodSubtype.getLocale();
                        }
                        languages.append(languageTag);
                        // The separator decision uses the subtype's index within its own method's
                        // list, not its position in the combined result.
                        if (j < enabledInputMethodSubtypeList.size() - 1) {
                            languages.append(";");
                        }
                    }

                }
            }

            return languages.toString();
        } catch (Exception e) {
            return "FAILURE";
        }
    }

    /**
     * Formats the pixel width and height as "width,height", e.g. "1080,2340"; null metrics give
     * "FAILURE".
     */
    public static String getScreenSize(DisplayMetrics metrics) {
        String currencyCode = "FAILURE";
        if (metrics != null) {
            currencyCode = metrics.widthPixels + "," + metrics.heightPixels;
        }
        return currencyCode;
    }


    /**
     * Copies the Build fields into a flat object keyed by field name, adds the first API level
     * from a system property (0 when unset) and takes the serial from DeviceIdProvider. A
     * JSONException stops filling and returns the keys added so far.
     */
    public static JSONObject getBuildInfo() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ID", Build.ID);
            // These three fields sit in their own try, so a failure reading them is reported and
            // the remaining fields are still added.
            try {
                jsonObject.put("VERSION_BASE_OS", Build.VERSION.BASE_OS);
                jsonObject.put("VERSION_PREVIEW_SDK_INT", Build.VERSION.PREVIEW_SDK_INT);
                jsonObject.put("VERSION_SECURITY_PATCH", Build.VERSION.SECURITY_PATCH);
            } catch (Throwable throwable) {
                ForterClientProxy.getInstance().sendError("OSUtils => Failed collecting API>22 params: " + throwable);
            }

            jsonObject.put("VERSION_CODENAME", Build.VERSION.CODENAME);
            jsonObject.put("VERSION_INCREMENTAL", Build.VERSION.INCREMENTAL);
            jsonObject.put("VERSION_RELEASE", Build.VERSION.RELEASE);
            jsonObject.put("VERSION_SDK_INT", Build.VERSION.SDK_INT);
            jsonObject.put("FIRST_SDK_INT", SystemPropertyUtils.getInt("ro.product.first_api_level", 0));

            jsonObject.put("BOARD", Build.BOARD);
            jsonObject.put("BRAND", Build.BRAND);
            jsonObject.put("BOOTLOADER", Build.BOOTLOADER);
            jsonObject.put("DEVICE", Build.DEVICE);
            jsonObject.put("DISPLAY", Build.DISPLAY);
            jsonObject.put("FINGERPRINT", Build.FINGERPRINT);
            jsonObject.put("HARDWARE", Build.HARDWARE);
            String manufacturer = Build.MANUFACTURER;
            jsonObject.put("MANUFACTURER", manufacturer);
            jsonObject.put("MODEL", Build.MODEL);
            jsonObject.put("PRODUCT", Build.PRODUCT);
            jsonObject.put("SERIAL", DeviceIdProvider.getSerial());
            jsonObject.put("TAGS", Build.TAGS);
            jsonObject.put("TYPE", Build.TYPE);
            jsonObject.put("TIME", Build.TIME);
            jsonObject.put("USER", Build.USER);
            jsonObject.put("HOST", Build.HOST);
            jsonObject.put("RADIO", Build.getRadioVersion());
            // The first supported ABI, or an empty string when the list is empty.
            jsonObject.put("CPU_ABI", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
            // Runs only when the manufacturer equals this literal exactly, case included. The
            // first system property is used when set, then the second, then "unknown".
            if ("samsung".equals(manufacturer)) {
                jsonObject.put("SALES_CODE", SystemPropertyUtils.getString("ril.sales_code", SystemPropertyUtils.getString("ro.csc.sales_code", "unknown")));
            }
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    /**
     * Returns the first OBB directory that is on non-emulated storage, else the primary external
     * storage root when that is not emulated, else null. Null therefore covers both only-emulated
     * storage and a failed lookup.
     */
    public static String getExternalStoragePath(Context context) {
        try {
            File[] obbDirs = context.getObbDirs();
            if (obbDirs != null) {
                for (File f : obbDirs) {
                    if (f != null && !Environment.isExternalStorageEmulated(f)) {
                        return f.getPath();
                    }
                }
            }

            File storageDirectory = Environment.getExternalStorageDirectory();
            if (storageDirectory != null && !Environment.isExternalStorageEmulated()) {
                return storageDirectory.getPath();
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Lists the user-installed CA certificates in the platform's CA key store, picked out by
     * aliases that start with "user:". For X.509 entries it records the issuer DN ("n/a" when
     * absent) and the names of the key-usage bits that are set. Every listed entry gets
     * "creationDate" in epoch milliseconds when the store knows it.
     */
    public static JSONArray getUserCertificates() {
        JSONArray userCerts = new JSONArray();

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");

            if (keyStore != null) {

                // The key store must be loaded before its aliases can be read; this store type is
                // loaded with no stream and no password.
                keyStore.load(null, null);
                Enumeration<String> aliases = keyStore.aliases();
                if (aliases != null) {
                    while (aliases.hasMoreElements()) {
                        String alias = aliases.nextElement();
                        if (alias != null) {
                            boolean isCertificate = true;

                            try {
                                // An alias whose entry type cannot be read is skipped; only
                                // certificate entries with the user prefix are listed.
                                isCertificate = keyStore.isCertificateEntry(alias);
                            } catch (KeyStoreException keyStoreException) {
                                continue;
                            }

                            if (isCertificate && alias.startsWith("user:")) {
                                Certificate certificate = keyStore.getCertificate(alias);

                                JSONObject cert = new JSONObject();
                                if (certificate instanceof X509Certificate) {
                                    String issuer = "n/a";
                                    Principal issuerDN = ((X509Certificate) certificate).getIssuerDN();
                                    if (issuerDN != null) {
                                        String name = issuerDN.getName();
                                        if (name != null) {
                                            issuer = name;
                                        }
                                    }

                                    cert.put("issuer", issuer);

                                    JSONArray jsonArray = new JSONArray();
                                    boolean[] keyUsage = ((X509Certificate) certificate).getKeyUsage();
                                    // Key-usage bit positions map to the X.509 names in order 0 to
                                    // 8, e.g. bits 0 and 5 set give
                                    // ["digitalSignature","keyCertSign"]; a set bit beyond 8 adds
                                    // null.
                                    for (int i = 0; keyUsage != null && i < keyUsage.length; i++) {
                                        if (keyUsage[i]) {
                                            String value = null;
                                            switch (i) {
                                                case 0:
                                                    value = "digitalSignature";
                                                    break;
                                                case 1:
                                                    value = "nonRepudiation";
                                                    break;
                                                case 2:
                                                    value = "keyEncipherment";
                                                    break;
                                                case 3:
                                                    value = "dataEncipherment";
                                                    break;
                                                case 4:
                                                    value = "keyAgreement";
                                                    break;
                                                case 5:
                                                    value = "keyCertSign";
                                                    break;
                                                case 6:
                                                    value = "cRLSign";
                                                    break;
                                                case 7:
                                                    value = "encipherOnly";
                                                    break;
                                                case 8:
                                                    value = "decipherOnly";
                                                    break;
                                                default:
                                                    value = null;
                                                    break;
                                            }
                                            jsonArray.put(value);
                                        }
                                    }
                                    cert.put("usages", jsonArray);

                                }

                                Date dateCreated = keyStore.getCreationDate(alias);
                                if (dateCreated != null) {
                                    cert.put("creationDate", dateCreated.getTime());
                                }

                                // Non-X.509 certificates are still added, with only a creation
                                // date or as an empty object.
                                userCerts.put(cert);

                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {

        }

        // Any failure, caught as Throwable above, returns the certificates gathered up to that
        // point.
        return userCerts;
    }


    /**
     * Lists the type of each account visible to this app, duplicates included, and only when
     * GET_ACCOUNTS is granted; otherwise the array is empty.
     */
    public static JSONArray getAccountTypes(Context context) {
        JSONArray accountTypes = new JSONArray();
        try {
            int hasGetAccountsPermission = getPermissionState(context, android.Manifest.permission.GET_ACCOUNTS);
            if (hasGetAccountsPermission == PackageManager.PERMISSION_GRANTED) {
                final Account[] accounts = AccountManager.get(context).getAccounts();
                for (Account account : accounts) {
                    accountTypes.put(account.type);
                }
            }
        } catch (Exception e) {
        }

        return accountTypes;
    }


    /**
     * Returns the default WebView user agent, or "UNKNOWN" when WebView cannot supply it.
     */
    public static String getUserAgent(Context context) {
        String userAgent = "UNKNOWN";
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable throwable) {
        }
        return userAgent;
    }

    // Returns PackageManager.PERMISSION_GRANTED if this process holds the permission
    public static int getPermissionState(Context context, String permission) {
        // Checking against this process's own pid and uid gives the app's own grant state rather
        // than that of a calling process.
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        return context.checkPermission(permission, pid, uid);
    }

    /**
     * Queries only the title column for the ringtone URI and takes the first row. No row, a null
     * title or a query error all give "FAILURE".
     */
    private static String getRingtoneTitle(ContentResolver contentResolver, Uri defaultRingtoneUri) {
        String ringtoneTitle = null;
        try {
            Cursor cursor = contentResolver.query(
                    defaultRingtoneUri,
                    new String[]{
                            MediaStore.Audio.Media.TITLE
                    },
                    null, null, null
            );

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    ringtoneTitle = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (Exception e) {
        }

        if (ringtoneTitle != null) {
            return ringtoneTitle;
        }
        return "FAILURE";
    }

    /**
     * Both values go through CommonUtils.sanitizeValue before being stored under "architecture"
     * and "version"; a JSONException leaves the object partly filled.
     */
    private static void putArchAndVersion(JSONObject osInfo, String arch, String version) {
        try {
            osInfo.put("architecture", CommonUtils.sanitizeValue(arch));
            osInfo.put("version", CommonUtils.sanitizeValue(version));
        } catch (JSONException e) {
        }
    }

    /**
     * Runs three checks in turn and returns true at the first hit: the framework's jar on the
     * runtime class path, its bridge class in the given loader, then its helper class through
     * Class.forName. Only ClassNotFoundException is caught around loadClass, so other errors from
     * that probe reach the caller, which getHookingFrameworks handles.
     */
    private static boolean isXposedLoaded(ClassLoader classLoader) {
        try {
            StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path"), File.pathSeparator);
            while (st.hasMoreTokens()) {
                if ("/system/framework/XposedBridge.jar".equals(st.nextToken())) {
                    return true;
                }
            }
        } catch (Throwable e) {
        }

        if (classLoader != null) {
            try {
                classLoader.loadClass("de.robv.android.xposed.XposedBridge");
                return true;
            } catch (ClassNotFoundException e) {
            }
        }
        try {
            Class.forName("de.robv.android.xposed.XposedHelpers");
            return true;
        } catch (Throwable e) {
        }
        return false;
    }


    /**
     * Returns true when a marker class resolves, first through the given loader and then through
     * Class.forName. As in isXposedLoaded, only ClassNotFoundException is caught around loadClass.
     */
    private static boolean isSubstrateLoaded(ClassLoader classLoader) {
        if (classLoader != null) {
            try {
                classLoader.loadClass("com.saurik.substrate.SubstrateClassLoader");
                return true;
            } catch (ClassNotFoundException e) {
            }
        }
        try {
            Class.forName("com.saurik.substrate.MS");
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Reads /proc/cpuinfo as directed by the "struct" of the "cpuInfo" config. Its "keys" names
     * the fields to return, and "getAllKeys" adds a "keys" entry that joins every distinct field
     * name seen. Null means no config; an empty object means the struct is empty or asks for
     * neither.
     */
    public static JSONObject getCpuInfo() {
        JSONObject jSONObject = new JSONObject();
        try {
            ConfigEntry[] entries = ConfigRepository.getConfig("cpuInfo");
            if (entries == null) {
                return null;
            }
            JSONObject struct = RemoteConfigUtils.getObject(entries, "struct");
            if (CommonUtils.isEmptyJsonObject(struct)) {
                return jSONObject;
            }
            JSONArray optJSONArray = struct.optJSONArray("keys");
            HashSet<String> wantedKeys = null;
            if (!CommonUtils.isEmptyJsonArray(optJSONArray)) {
                wantedKeys = new HashSet<>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    String optString = optJSONArray.optString(i);
                    if (!TextUtils.isEmpty(optString)) {
                        wantedKeys.add(optString);
                    }
                }
            }
            boolean optBoolean = struct.optBoolean("getAllKeys");
            HashSet<String> allKeys = optBoolean ? new HashSet<>() : null;
            if (!CommonUtils.isEmptyCollection(wantedKeys) || optBoolean) {
                BufferedReader bufferedReader = null;
                try {
                    bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
                    // Splits at the first colon together with tabs before it and whitespace after
                    // it, e.g. "model name\t: ARMv7" gives the key "model name", then normalized
                    // by CommonUtils.normalizeKey, and the value "ARMv7".
                    Pattern separator = Pattern.compile("\\t*:\\s*");
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        } else if (line.contains(":")) {
                            String[] parts = separator.split(line, 2);
                            if (parts.length > 0) {
                                String key = CommonUtils.normalizeKey(parts[0]);
                                if (!TextUtils.isEmpty(key)) {
                                    if (allKeys != null) {
                                        allKeys.add(key);
                                    }
                                    if (wantedKeys != null && wantedKeys.contains(key)) {
                                        String str = "N/A";
                                        if (parts.length > 1) {
                                            str = parts[1];
                                        }
                                        try {
                                            jSONObject.put(key, str);
                                            // A wanted key is removed once it is stored, so only
                                            // its first occurrence is kept and later processors'
                                            // repeats of that field are ignored. When every wanted
                                            // key is found and getAllKeys is off, reading stops
                                            // early.
                                            wantedKeys.remove(key);
                                            if (!optBoolean && wantedKeys.size() <= 0) {
                                                break;
                                            }
                                        } catch (JSONException ignored) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (Throwable ignored) {
                    // On any read error the reader is closed, and the values collected before the
                    // error are still returned.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException ignored2) {
                        }
                    }
                }
                if (allKeys != null && allKeys.size() > 0) {
                    // allKeys is a HashSet, so the joined names come in no set order.
                    jSONObject.put("keys", TextUtils.join(",", allKeys));
                }
            }
        } catch (Throwable ignored) {
        }
        return jSONObject;
    }


    /**
     * Fills metrics from the default display through the given context's window service. Null is
     * returned when the service is missing or an exception occurs.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = null;

        try {
            displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            } else {
                displayMetrics = null;
            }
        } catch (Exception e) {
            displayMetrics = null;
        }

        return displayMetrics;
    }


    //getRealMetrics
    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        DisplayMetrics realDisplayMetrics = null;
        try {
            realDisplayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getRealMetrics(realDisplayMetrics);
            } else {
                realDisplayMetrics = null;
            }
        } catch (Exception e) {
            realDisplayMetrics = null;
        }
        return realDisplayMetrics;
    }

    /**
     * Uses uname's machine and release when both are non-empty. Otherwise it falls back to the
     * os.arch and os.version system properties, each null when access is refused.
     */
    public static JSONObject getKernelInfo() {
        JSONObject jSONObject = new JSONObject();
        try {
            StructUtsname utsname = Os.uname();
            if (utsname != null) {
                String machine = utsname.machine;
                String release = utsname.release;
                if (!TextUtils.isEmpty(machine) && !TextUtils.isEmpty(release)) {
                    putArchAndVersion(jSONObject, machine, release);
                    return jSONObject;
                }
            }

            String arch;
            try {
                arch = System.getProperty("os.arch");
            } catch (SecurityException unused) {
                arch = null;
            }

            String version;
            try {
                version = System.getProperty("os.version");
            } catch (SecurityException unused) {
                version = null;
            }
            putArchAndVersion(jSONObject, arch, version);

        } catch (Throwable e) {
        }
        return jSONObject;
    }

    /**
     * Returns "xposed", "cydia", both or neither, based on class-path and class-loader probes,
     * frames in the current call stack, and libraries mapped into this process. The
     * do/while(false) block exists so that break jumps straight to building the result from
     * whatever flags are set.
     */
    public static JSONArray getHookingFrameworks() {
        JSONArray hookingFrameworks = new JSONArray();
        ClassLoader systemClassLoader = null;
        try {
            // The system class loader may not be obtainable; null makes both probes skip their
            // loader check and still run the remaining ones.
            systemClassLoader = ClassLoader.getSystemClassLoader();
        } catch (Throwable e) {
        }

        boolean xposed = false;
        boolean substrate = false;

        // A failing check ends the search with what was found so far
        do {
            try {
                xposed = isXposedLoaded(systemClassLoader);
            } catch (Throwable e) {
                break;
            }
            try {
                substrate = isSubstrateLoaded(systemClassLoader);
            } catch (Throwable e) {
                break;
            }

            // The stack and memory-map scans run only while at least one framework is still
            // undetected.
            if (!xposed || !substrate) {
                // Look for hooking frameworks in the current call stack
                try {
                    int cydiaMatches = 0;

                    try {
                        // Throwing and catching an exception is how the current stack trace is
                        // captured here; its frames are then inspected.
                        throw new Exception("ftr");
                    } catch (Exception e) {
                        for (final StackTraceElement stackTraceElement : e.getStackTrace()) {
                            String className = stackTraceElement.getClassName();
                            if ("de.robv.android.xposed.XposedBridge".equals(className)) {
                                xposed = true;
                                if (substrate) break;
                            } else if (className != null && className.startsWith("com.saurik.substrate")) {
                                substrate = true;
                                if (xposed) break;
                            } else if ("com.android.internal.os.ZygoteInit".equals(className) && ++cydiaMatches == 2) {
                                substrate = true;
                                if (xposed) break;
                            }
                        }
                    }

                } catch (Throwable e) {
                    break;
                }
            }

            if (!xposed || !substrate) {
                // Look for hooking framework libraries mapped into this process
                BufferedReader br = null;
                try {
                    String line;
                    // Each line of /proc/self/maps ends with the mapped file's path, so suffix
                    // matches find framework binaries and libraries loaded into this process.
                    br = new BufferedReader(new FileReader("/proc/self/maps"));
                    while ((line = br.readLine()) != null) {
                        if (line.endsWith("app_process32_xposed") ||
                                line.endsWith("app_process64_xposed") ||
                                line.endsWith("libxposed_art.so") ||
                                line.endsWith("libxposed_dalvik.so") ||
                                line.endsWith("XposedBridge.jar")) {
                            xposed = true;
                            // Each scan stops as soon as both flags are set.
                            if (substrate) break;
                        } else if (line.endsWith("libsubstrate.so") ||
                                line.endsWith("libsubstrate-dvm.so") ||
                                line.endsWith("libDalvikLoader.cy.so") ||
                                line.endsWith("libAndroidLoader.so") ||
                                line.endsWith("libAndroidCydia.cy.so") ||
                                line.endsWith("libAndroidBootstrap0.so")) {
                            substrate = true;
                            if (xposed) break;
                        }
                    }
                } catch (Throwable t) {
                } finally {
                    try {
                        if (br != null) {
                            br.close();
                        }
                    } catch (IOException ignored) {

                    } catch (Throwable t2) {
                    }
                }
            }
        } while (false);

        // "xposed" comes before "cydia" when both are found.
        if (xposed) {
            hookingFrameworks.put("xposed");
        }
        if (substrate) {
            hookingFrameworks.put("cydia");
        }
        return hookingFrameworks;
    }

}
